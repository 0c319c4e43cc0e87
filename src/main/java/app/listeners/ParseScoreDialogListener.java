/*
 * Dialog button handler that opens this app's store listing through a market URI, then saves the
 * rated flag and mirrors it on the fragment.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvito.best.view.ParseFragment;

/**
 * "好评": opens the app's store page and stores has_score, which lifts the parse limit.
 */
public class ParseScoreDialogListener implements DialogInterface.OnClickListener {
    public final ParseFragment fragment;

    public ParseScoreDialogListener(ParseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("market://details?id=" + fragment.appContext.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK opens the store in its own task. If no app handles market URIs,
        // startActivity throws ActivityNotFoundException before the flag is saved.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The flag is saved as soon as the store opens, whether or not a rating is left. commit
        // writes it synchronously, and hasScore updates the fragment's in-memory copy.
        fragment.preferencesEditor.putBoolean("has_score", true);
        fragment.preferencesEditor.commit();
        fragment.hasScore = true;
    }
}
