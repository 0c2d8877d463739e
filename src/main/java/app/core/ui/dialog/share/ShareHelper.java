package app.core.ui.dialog.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import app.res.StringIds;

import java.io.File;

/**
 * Sends a text or a file through the system chooser. The share dialogs use one shared instance,
 * holding the context of the dialog that made it.
 */
public class ShareHelper {
    public static ShareHelper instance;
    public Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Files go out as file-scheme Uris, which the VM policy rejects from API 24 on. A fresh policy
     * without that check lets them through.
     */
    public void prepareShare() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Like ShareDialog's shares to one app, but to any app that takes the type. For "text/plain"
     * path is the text itself.
     */
    public void share(String type, String path) {
        prepareShare();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(type);
        if (type.equals("text/plain")) {
            intent.putExtra("android.intent.extra.TEXT", path);
            intent.putExtra("android.intent.extra.SUBJECT", context.getString(StringIds.share_title));
        } else {
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
        }
        context.startActivity(Intent.createChooser(intent, context.getString(StringIds.share_title)));
    }
}
