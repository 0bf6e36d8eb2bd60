/*
 * Runs the confirmed delete for the row chosen in DeleteClickListener, using the adapter's
 * repository and item list.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.DialogInterface;

import ir.syvatra.syvatra1.Activity.Activity_Downloads;
import ir.syvatra.syvatra1.G;

import java.io.File;

/**
 * Deletes the product's downloaded file and its record in the download store, then refreshes the
 * screen.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OfflineProductAdapter adapter = listener.adapter;
        // The file name comes from the download record, so this lookup has to run before
        // deleteByProId removes that record.
        new File(G.cacheDirPath + "/syvatra/" + adapter.database.getProName(adapter.items.get(listener.position).getProductId())).delete();
        adapter.database.deleteByProId(adapter.items.get(listener.position).getProductId());
        // The items list is not changed here; the rebind uses the current list, and
        // Activity_Downloads.instance must exist when refresh is called.
        listener.adapter.notifyDataSetChanged();
        Activity_Downloads.instance.refresh();
    }
}
