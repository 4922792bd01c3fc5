package cz.dorvezo.softphone.message.mvxview;

import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import cz.dorvezo.common.viewmvx.ObservableViewMvx;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.softphone.message.data.GalleryItem;

import java.util.List;

/**
 * Declares API of the detail view (message compose view) of the conversation
 */
public interface MessageDetailMvx extends ObservableViewMvx<MessageDetailMvx.Listener> {
    /**
     * All four attachment types, joined by commas with no spaces.
     */
    String DEFAULT_ALLOWED_ATTACHMENTS = MessageDetailMvx.MENU_TYPE_AUDIO + "," + MessageDetailMvx.MENU_TYPE_DOCUMENT + "," + MessageDetailMvx.MENU_TYPE_IMAGE + "," + MessageDetailMvx.MENU_TYPE_VIDEO;

    /**
     * Custom data model for the recycler view in {@link MessageList}.
     * Derived classes of {@link ObservableViewMvx} may implement the convenience methods.
     * <p>
     * The derived classes of {@link ObservableViewMvx} capable of displaying a list
     * should implement {@link AdapterViewMvx}, and {@link MessageList} actually does!
     */
    interface ConversationListModel {
        /**
         * Number of rows, counted from zero.
         */
        int getCount();

        /**
         * Returns the event shown at the given row, between zero and getCount minus one.
         */
        MessageEvent getItem(int row);

        /**
         * API can calculate if position should display--"Unread" line
         *
         * @return Number of unread messages in current conversation.
         */
        int getUnreadCount();
    }

    interface Listener {
        /**
         * Method is called when is adapter item is clicked
         *
         * @param position position of selected item
         */
        void handleItemClicked(int position);

        /**
         * Method is called when the composing state of the message changes
         *
         * @param composing whether the user is composing a message
         */
        void sendComposingMessage(boolean composing);

        /**
         * Method is called when an attachment is removed from AttachmentsView
         *
         * @param galleryItem GalleryItem attached to removed button
         */
        void onAttachmentDeleteClicked(GalleryItem galleryItem);

        /**
         * Method is called when an attachment is clicked in AttachmentsView
         *
         * @param mimeType of media file from GalleryItem to be displayed
         * @param uri of media file from GalleryItem to be displayed
         */
        void onAttachmentShowClicked(Uri uri, String mimeType);

        /**
         * Method is called when is send button clicked
         *
         * @param messageText text to be send is present
         */
        void onSendMessageLongPressed(String messageText);

        /**
         * Method is called when is show media button clicked
         *
         * @param messageText text to be send is present
         */
        void onSendMessageDoubleTap(String messageText);

        /**
         * Method is called when is send button single clicked
         *
         * @param messageText text to be send is present
         */
        void onSendMessageSingleTap(String messageText);

        /**
         * Opens document picker intent
         *
         * @param getContentName the name of requested content -eg. application/* for any apps
         * @param allowMultiple  support only one or multiple files
         */
        void openDocument(String getContentName, boolean allowMultiple);

        /**
         * Open system camera for capturing image or video
         *
         * @param isImage     determine if we should take image or video
         * @param allowMultiple support only one or multiple files
         */
        void openCamera(boolean isImage, boolean allowMultiple);

        /**
         * Open voice recording flow
         */
        void openVoiceRecording();

        /**
         * @param pickUriName filter optional additional name to filter pick Uri
         */
        void openGallery(String pickUriName, boolean isAudio, boolean allowMultiple);

        /**
         * Call by the {@link MessageList} whenever a network request is fired for downloading a file
         */
        void onDownloadStart(long stableId);

        /**
         * Call by the {@link MessageList} whenever a scrolling animation finishes
         */
        void onScrollFinished(int newState);

        /**
         * Callback method to be invoked when the scroll state of the message list changes.
         *
         * @param newState the new scroll state
         */
        void onScrollStateChanged(int newState);

        /**
         * Callback method to be invoked when the user press on the contact information inside the detail message
         */
        void onContactInfoClicked();
    }

    /**
     * Attachment type names used in the comma-separated list of allowed attachments.
     */
    String MENU_TYPE_AUDIO = "audio";
    String MENU_TYPE_VIDEO = "video";
    String MENU_TYPE_IMAGE = "image";
    String MENU_TYPE_DOCUMENT = "document";

    /**
     * Indexes of the attachment menu entries.
     */
    int MENU_VOICE = 0;
    int MENU_DOCUMENTS = 1;
    int MENU_CAMERA = 2;
    int MENU_GALLERY = 3;

    /**
     * Initiate view with data from conversation model
     *
     * @param model represents detail message list
     */
    void initView(ConversationListModel model);

    /**
     * Refresh view with new list of conversation model (called after new message is sent or received)
     */
    void refreshMessagesList();

    /**
     * Scroll message list to its end
     *
     * @param withAnimation if scrolling should be done with animation or not
     */
    void scrollListToEnd(boolean withAnimation);

    /**
     * Clear text in the message compose view and reset assigned listeners
     */
    void clearComposeView();

    /**
     * @return List of media GalleryItems
     */
    List<GalleryItem> getAttachmentsList();

    /**
     * Refresh GalleryItems stored in the AttachmentsView.
     */
    void refreshAttachmentsList();

    /**
     * Refresh GalleryItems stored in the AttachmentsView.
     *
     * @param attachmentsList List of GalleryItems to be stored
     */
    void setAttachmentsList(List<GalleryItem> attachmentsList);

    /**
     * Add a GalleryItem into the AttachmentsView.
     *
     * @param galleryItem GalleryItem to be added
     */
    void addItemToAttachmentsList(GalleryItem galleryItem);

    /**
     * Add attachments into the AttachmentsView.
     *
     * @param attachments created Parcelable from  List of GalleryItems
     */
    void addItemsToAttachmentsList(Parcelable[] attachments);


    /**
     * Toolbar could be shown or hidden depend on value of param
     *
     * @param show determine toolbar visibility
     */
    void showToolbar(boolean show);

    /**
     * Set toolbar mTitleText
     *
     * @param text text of title
     */
    void setTitleText(String text);

    /**
     * Sets content of the contact info view and assigned listener
     *
     * @param address address of other side of conversation
     * @param ignoreEmailAddress only used for detecting into which bucket should be contact sorted
     */
    void setupContactInfo(String address, boolean ignoreEmailAddress);

    /**
     * Sets mContactName text
     *
     * @param name name of other side of conversation
     */
    void setContactNameText(String name);

    /**
     * Sets mContactNumber text
     *
     * @param number number of other side of conversation
     */
    void setContactNumberText(String number);

    /**
     * Shows typing status information to user if needed
     *
     * @param show set if processing view should be visible
     */
    void showTypingStatus(boolean show);

    /**
     * Show media in progress shows preview of media as well as media in progress
     *
     * @param event message event whose media is in progress
     */
    void showMediaInProgress(MessageEvent event);

    /**
     * Set media in progress view unavailable
     */
    void hideMediaInProgress();

    /**
     * reset directory after downloading by media in progress
     */
    void setupMediaInProgress();

    /**
     * Set attachment in progress
     *
     * @param position index of attachment
     */
    void setAttachmentInProgress(int position);

    /**
     * Set message compose view visible/hidden
     *
     * @param visible show/hide message compose view
     */
    void showComposeMessageView(boolean visible);

    /**
     * disable compose message
     *
     * @param disable disable
     */
    void setComposeViewDisabled(boolean disable);

    /**
     * Show alert that conversation or user in it was not found
     */
    void showNotFoundAlert();


    /**
     * Set attachment processed
     *
     * @param position  index of attachment
     * @param processed processing info
     */
    void setAttachmentProcessed(int position, boolean processed);

    /**
     * Retrieves the ContactInfoView created in detail message layout
     *
     * @return ContactInfoView
     */
    View getContactInfoView();

    /**
     * Retrieve AddressViewContainer created in detail message layout
     *
     * @return container view for address
     */
    ViewGroup getAddressViewContainer();

    /**
     * Retrieve RecorderViewContainer created in detail message layout
     *
     * @return container view for RecorderViewContainer
     */
    ViewGroup getRecorderViewContainer();


    /**
     * Retrieve MessageCompose Edit View from detail message layout
     *
     * @return text content of message
     */
    String getMessageText();

    /**
     * Set text in compose view and place the cursor
     */
    void setMessageText(String message, int cursorPosition);

    /**
     * Is compose message view disabled
     */
    boolean isComposeViewDisabled();

    /**
     * Returns Detail Message toolbar object
     *
     * @return ToolBar
     */
    Toolbar getToolbar();

    /**
     * @return mIncomingNewMessage default list view
     */
    View getEventListView();

}
