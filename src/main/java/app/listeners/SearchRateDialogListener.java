/*
 * Opens the store listing for this app's package. Unlike ParseScoreDialogListener, it saves no
 * flag, so rating from here changes no stored state.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvito.best.view.SearchIndexFragment;

/**
 * "五星好评": opens the app's store page.
 */
public class SearchRateDialogListener implements DialogInterface.OnClickListener {
    public final SearchIndexFragment fragment;

    public SearchRateDialogListener(SearchIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Needs the fragment to be attached, since getActivity returns null otherwise and this
        // line would then throw.
        Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
