/*
 * Full-screen dialog that previews one item and offers share targets for it. The constructor maps
 * the MediaType to a MIME type, binds the views and fills up to six recommendation rows. It then
 * sets up one preview: an audio player with a time line, an image loaded from the path for image
 * or video, or the raw text. onClick either closes the dialog or builds an ACTION_SEND intent for
 * one app package, and the MIME type decides whether filePath goes as text or as a file stream.
 * mediaPlayer, playButton and audioReady are shared with AudioToggleListener and the player
 * listeners.
 */
package app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import fetch.util.FetchUtils;

import app.common.data.model.ContentItem;
import app.core.ui.dialog.share.ShareHelper;
import app.core.ui.view.RecommendItemView;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.ads.ToastHelper;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.belterio.ui.widget.medium.NativeAdsLayout;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts false; AudioToggleListener reads it and toggles the player only once it is true.
     */
    public boolean audioReady = false;
    public Context context;
    public MediaPlayer mediaPlayer;
    public ImageView previewImage;
    public TextView textPreview;
    public LinearLayout audioLayout;
    public ImageButton playButton;
    public TextView audioTitle;
    public ImageButton doneButton;
    public ImageButton backButton;
    public TextView timeText;
    public String mimeType;
    /**
     * A file path for media types, or the text itself for TEXT; it is shown in the preview and
     * sent with every share.
     */
    public String filePath;
    public NativeAdsLayout adsLayout;
    public ShareHelper shareHelper;
    public LinearLayout recommendLayout;
    public List<ContentItem> recommendations;
    /**
     * Only read access to external storage is checked, before file previews and file shares.
     */
    public String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Built with no Looper argument, so it posts to the thread that created the dialog, which is
     * where the views are touched.
     */
    public Handler handler = new Handler();
    /**
     * Updates the elapsed and total time only while the player is playing, but reschedules itself
     * every 500 ms even when paused, so the loop runs until dismiss removes it.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                timeText.setText(AppUtils.formatDuration(mediaPlayer.getCurrentPosition()) + " | " + AppUtils.formatDuration(mediaPlayer.getDuration()));
            }
            handler.postDelayed(this, 500);
        }
    };

    public ShareDialog(Context context, MediaType mediaType, String filePath) {
        super(context, StyleIds.FullDialog);
        this.context = context;
        // Window features must be requested before setContentView adds content, so this has to
        // come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(ColorIds.transparent_fuck_white);
        // A ShareHelper is created only by the first dialog that finds none; later dialogs reuse
        // that instance and the context it holds.
        if (ShareHelper.instance == null) {
            ShareHelper.instance = new ShareHelper(context);
        }

        this.shareHelper = ShareHelper.instance;

        switch (mediaType) {
            case AUDIO:

                this.mimeType = "audio/*";
                break;
            case IMAGE:
                this.mimeType = "image/*";
                break;
            case VIDEO:
                this.mimeType = "video/*";
                break;
            case TEXT:
                this.mimeType = "text/plain";
                break;
            default:
                this.mimeType = "text/plain";
                break;
        }
        this.filePath = filePath;

        setContentView(LayoutIds.dialog_share);
        this.audioLayout = findViewById(ViewIds.myLayoutAudioPreview);
        this.audioTitle = findViewById(ViewIds.myTextViewAutioTitle);
        this.timeText = findViewById(ViewIds.myTextViewTime);
        this.playButton = findViewById(ViewIds.myButtonPlay);
        this.doneButton = findViewById(ViewIds.myTextViewDone);
        this.backButton = findViewById(ViewIds.myButtonBack);
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.previewImage = findViewById(ViewIds.myImageViewPreview);
        this.textPreview = findViewById(ViewIds.myTextViewText);
        // findViewById gives null when the layout has no such view, so the load listener is
        // attached only when the ad layout exists.
        this.adsLayout = findViewById(ViewIds.myFaceBookAdsLayout);
        this.recommendLayout = findViewById(ViewIds.myLayoutRecoment);
        // All eight share targets route to this dialog's onClick, which tells them apart by view
        // id.
        findViewById(ViewIds.myShareLayoutSave).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutFacebook).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutMessenger).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutInstagram).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutGoogle).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutTwitter).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutWhatsapp).setOnClickListener(this);
        findViewById(ViewIds.myShareLayoutMore).setOnClickListener(this);
        if (this.adsLayout != null) {
            this.adsLayout.setOnLoadedResponse(new DialogLoadListener(this));
        }
        this.recommendations = new ArrayList<>();
        // Campaign items are used only after app init is done; a failed fetch is logged and leaves
        // the list empty, and an empty list hides the whole section below.
        try {
            List<ContentItem> items = FetchUtils.getAppCampaigns(this.context);
            if (AppPrefs.getInstance(this.context).isInitDone()) {
                this.recommendations.addAll(items);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.recommendations == null || this.recommendations.size() <= 0) {
            this.recommendLayout.setVisibility(View.GONE);
        } else {
            int startIndex = 0;
            this.recommendLayout.setVisibility(View.VISIBLE);
            // With more than 8 items a random window of six is shown. startIndex is drawn from
            // 0..size-6, e.g. 0..4 for 10 items, so even the last start still ends on the final
            // item. With 8 or fewer, the first six are shown, or all of them if there are fewer.
            if (this.recommendations.size() > 8) {
                startIndex = FetchUtils.randomInt(0, this.recommendations.size() - 6);
            }
            // The i < size check stops early when fewer than six items remain; for example, 4
            // items give 4 rows.
            for (int i = startIndex; i < startIndex + 6; i++) {
                if (i < this.recommendations.size()) {
                    ContentItem m = this.recommendations.get(i);
                    // Each item gets its own row view, stretched to the section's width.
                    RecommendItemView recommendItemView = new RecommendItemView(this.context, m);
                    LinearLayout.LayoutParams mItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    this.recommendLayout.addView(recommendItemView, mItemParams);
                }
            }
        }
        if (mediaType == MediaType.AUDIO) {
            this.previewImage.setVisibility(View.GONE);
            this.textPreview.setVisibility(View.GONE);
            this.audioLayout.setVisibility(View.VISIBLE);
            // A null path only shows a notice, leaving mediaPlayer null, which dismiss checks for.
            if (this.filePath != null) {
                // The title is the text after the last slash; for example, /music/a/song.mp3 gives
                // song.mp3.
                if (this.filePath.contains("/")) {
                    this.audioTitle.setText(this.filePath.substring(this.filePath.lastIndexOf("/") + 1));
                } else {
                    this.audioTitle.setText(this.filePath);
                }
                Uri uri = Uri.parse(this.filePath);
                this.mediaPlayer = new MediaPlayer();
                // The stream type has to be set before the player is prepared for it to take
                // effect.
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    this.mediaPlayer.setDataSource(this.context, uri);
                    // prepareAsync returns at once and prepares in the background, so readiness is
                    // reported later through the OnPreparedListener set below.
                    this.mediaPlayer.prepareAsync();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Placeholder until the progress loop sees the player playing, since the total is
                // unknown before preparation.
                this.timeText.setText("00:00 | NaN");
                this.playButton.setOnClickListener(new AudioToggleListener(this));
                this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
                this.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
                // The first progress tick runs half a second from now.
                this.handler.postDelayed(this.progressUpdater, 500);
            } else {
                ToastHelper.getInstance(context).show("Check Message");
            }
        } else if (mediaType == MediaType.IMAGE) {
            this.previewImage.setVisibility(View.VISIBLE);
            this.textPreview.setVisibility(View.GONE);
            this.audioLayout.setVisibility(View.GONE);
            if (this.filePath != null) {
                // Without storage read permission the preview is skipped and a toast is shown; the
                // permission is not requested here.
                if (!hasStoragePermission()) {
                    showPermissionError();
                } else {
                    // Picasso loads the local file into the preview asynchronously.
                    Picasso.get().load(new File(filePath))
                            .into(previewImage);


                }

            } else {
                ToastHelper.getInstance(context).show("Check Message");
            }

        } else if (mediaType == MediaType.VIDEO) {
            this.previewImage.setVisibility(View.VISIBLE);
            this.textPreview.setVisibility(View.GONE);
            this.audioLayout.setVisibility(View.GONE);
            if (this.filePath != null) {
                if (!hasStoragePermission()) {
                    showPermissionError();
                } else {
                    // Glide is given the raw path and loads into the same preview ImageView that
                    // images use.
                    Glide.with(context)
                            .load(filePath)
                            .into(previewImage);

                }
            } else {
                ToastHelper.getInstance(context).show("Check Message");
            }
        } else {
            this.previewImage.setVisibility(View.GONE);
            this.textPreview.setVisibility(View.VISIBLE);
            this.audioLayout.setVisibility(View.GONE);
            if (this.filePath != null) {
                // For text, filePath is the text itself and is shown as is.
                this.textPreview.setText(this.filePath);
            } else {
                ToastHelper.getInstance(context).show("Check Message");
            }
        }

    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the player and the progress loop are shut down.
        super.dismiss();
        // release the media player
        if (mediaPlayer != null) {
            // stop is called only while playing, and release then frees the player whatever its
            // state.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        // Removing the callback ends the progress loop; left running, it would keep calling
        // isPlaying on the released player, which throws after release.
        handler.removeCallbacks(progressUpdater);
    }

    public final boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Returns false at the first permission not granted; it only checks and never asks the
            // user.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

    public final void showPermissionError() {
        ToastHelper.getInstance(context).show(context.getString(StringIds.check_permission));
    }

    @Override
    public void onClick(View view) {
        // Back and done both fall to the else branch and close the dialog; every other id is
        // matched to one action below.
        if (view.getId() != ViewIds.myButtonBack && view.getId() != ViewIds.myTextViewDone) {
            if (view.getId() == ViewIds.myShareLayoutSave) {
                // Save only shows a message: text types report that nothing could be saved, and
                // the others report the path.
                if (this.mimeType.equals("text/plain")) {
                    ToastHelper.getInstance(context).show("Could not save:" + this.filePath);
                } else {
                    ToastHelper.getInstance(context).show("File saved to:" + this.filePath);
                }
            } else if (view.getId() == ViewIds.myShareLayoutFacebook) {

                // Text needs no storage access, so the check applies only to file types; a missing
                // permission shows a toast and stops the share.
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                ShareHelper helper = this.shareHelper;
                String type = this.mimeType;
                String path = this.filePath;
                // The shared helper is prepared before each targeted share, and its context, not
                // the dialog's, starts the activity.
                helper.prepareShare();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(type);
                    // Text goes as the message body with a subject; a file goes as a file Uri
                    // stream with a fixed caption.
                    if (type.equals("text/plain")) {
                        intent.putExtra("android.intent.extra.TEXT", path);
                        intent.putExtra("android.intent.extra.SUBJECT", helper.context.getString(StringIds.share_title));
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
                        intent.putExtra("android.intent.extra.TEXT", "Some text you would like to share...");
                    }
                    // Pinning the package sends the intent to that one app; if it is not
                    // installed, startActivity throws ActivityNotFoundException, caught below.
                    intent.setPackage("com.facebook.katana");
                    Context helperContext = helper.context;
                    helperContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // The install hint uses the helper's context, the same one that tried to start
                    // the activity.
                    ToastHelper.getInstance(helper.context).show("Please install Facebook app to use this function!");
                }
            } else if (view.getId() == ViewIds.myShareLayoutInstagram) {
                // Same steps as the branch above, differing only in the target package and the
                // install message.
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                ShareHelper helper = this.shareHelper;
                String type = this.mimeType;
                String path = this.filePath;
                helper.prepareShare();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(type);
                    if (type.equals("text/plain")) {
                        intent.putExtra("android.intent.extra.TEXT", path);
                        intent.putExtra("android.intent.extra.SUBJECT", helper.context.getString(StringIds.share_title));
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
                        intent.putExtra("android.intent.extra.TEXT", "Some text you would like to share...");
                    }
                    intent.setPackage("com.instagram.android");
                    Context helperContext = helper.context;
                    helperContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance(helper.context).show("Please install Instagram app to use this function!");
                }
            } else if (view.getId() == ViewIds.myShareLayoutMessenger) {
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                ShareHelper helper = this.shareHelper;
                String type = this.mimeType;
                String path = this.filePath;
                helper.prepareShare();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setPackage("com.facebook.orca");
                    String shareTitle = helper.context.getString(StringIds.share_title);
                    if (type.equals("text/plain")) {
                        intent.putExtra("android.intent.extra.TEXT", path);
                        intent.putExtra("android.intent.extra.SUBJECT", helper.context.getString(StringIds.share_title));
                    } else {
                        // For files the text is a credit line built from the share_title string
                        // and a store link to this app's own package name.
                        intent.putExtra("android.intent.extra.TEXT",
                                "Created by " + shareTitle + " :https://play.google.com/store/apps/details?id="
                                + helper.context.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
                    }
                    intent.setType(type);
                    // NEW_TASK lets startActivity run from a context that is not an Activity;
                    // these three targets set it, the other three targeted shares do not.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context helperContext = helper.context;
                    helperContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance(helper.context).show("Please install FB Messenger to use this function!");
                }

            } else if (view.getId() == ViewIds.myShareLayoutGoogle) {

                // Same flow as the branch above with another target package; only the install
                // message differs.
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                ShareHelper helper = this.shareHelper;
                String type = this.mimeType;
                String path = this.filePath;
                helper.prepareShare();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setPackage("com.google.android.apps.plus");
                    String shareTitle = helper.context.getString(StringIds.share_title);
                    if (type.equals("text/plain")) {
                        intent.putExtra("android.intent.extra.TEXT", path);
                        intent.putExtra("android.intent.extra.SUBJECT", helper.context.getString(StringIds.share_title));
                    } else {
                        intent.putExtra("android.intent.extra.TEXT",
                                "Created by " + shareTitle + " :https://play.google.com/store/apps/details?id="
                                + helper.context.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
                    }
                    intent.setType(type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context helperContext = helper.context;
                    helperContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance(helper.context).show("Please install Google+ to use this function!");
                }

            } else if (view.getId() == ViewIds.myShareLayoutTwitter) {
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                ShareHelper helper = this.shareHelper;
                String type = this.mimeType;
                String path = this.filePath;
                helper.prepareShare();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setPackage("com.twitter.android");
                    String shareTitle = helper.context.getString(StringIds.share_title);
                    if (type.equals("text/plain")) {
                        intent.putExtra("android.intent.extra.TEXT", path);
                        intent.putExtra("android.intent.extra.SUBJECT", helper.context.getString(StringIds.share_title));
                    } else {
                        intent.putExtra("android.intent.extra.TEXT",
                                "Created by " + shareTitle + " :https://play.google.com/store/apps/details?id="
                                + helper.context.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
                    }
                    intent.setType(type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context helperContext = helper.context;
                    helperContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance(helper.context).show("Please install Twitter to use this function!");
                }
            } else if (view.getId() == ViewIds.myShareLayoutWhatsapp) {
                // Follows the first targeted branch: extras are set before the package, and no
                // NEW_TASK flag is added.
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                ShareHelper helper = this.shareHelper;
                String type = this.mimeType;
                String path = this.filePath;
                helper.prepareShare();
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(type);
                    if (type.equals("text/plain")) {
                        intent.putExtra("android.intent.extra.TEXT", path);
                        intent.putExtra("android.intent.extra.SUBJECT", helper.context.getString(StringIds.share_title));
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
                        intent.putExtra("android.intent.extra.TEXT", "Some text you would like to share...");
                    }
                    intent.setPackage("com.whatsapp");
                    Context helperContext = helper.context;
                    helperContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance(helper.context).show("Please install WhatsApp app to use this function!");
                }
            } else if (view.getId() == ViewIds.myShareLayoutMore) {
                // The last option skips the targeted intent and hands the type and path to
                // ShareHelper.share.
                if (!this.mimeType.equals("text/plain") && !hasStoragePermission()) {
                    showPermissionError();
                    return;
                }
                this.shareHelper.share(this.mimeType, this.filePath);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Ads load each time the dialog is shown, after the base show has put the window on
        // screen.
        super.show();
        this.adsLayout.setVisibility(View.VISIBLE);
        this.adsLayout.loadAds();
    }

    /**
     * Chosen by the caller for each item; the constructor turns it into mimeType and uses it to
     * pick which preview to show.
     */
    public enum MediaType {
        IMAGE,
        AUDIO,
        VIDEO,
        TEXT;
    }


}
