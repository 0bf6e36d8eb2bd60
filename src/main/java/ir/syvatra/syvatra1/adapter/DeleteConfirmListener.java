package ir.syvatra.syvatra1.adapter;

import android.content.DialogInterface;

import ir.syvatra.syvatra1.Activity.Activity_Downloads;

/**
 * Deletes the product's record from the download store, then refreshes the screen.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OfflineProductAdapter adapter = listener.adapter;
        adapter.database.deleteByProId(adapter.items.get(listener.position).getProductId());
        // items itself is unchanged here. Activity_Downloads.instance.refresh() is called to
        // rebuild the list, and that instance must exist.
        listener.adapter.notifyDataSetChanged();
        Activity_Downloads.instance.refresh();
    }
}
