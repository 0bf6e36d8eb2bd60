/*
 * Handles a tap on an offline row's delete button by asking for confirmation; only the positive
 * button goes on to delete, through DeleteConfirmListener, which reads this listener's adapter and
 * position.
 */
package ir.syvatra.syvatra1.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final OfflineProductAdapter adapter;
    final int position;

    DeleteClickListener(OfflineProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("می خواهید این فایل حذف شود؟");
        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // no-op
            }
        });
        // Passing this listener gives the confirm step the same adapter and the position captured
        // at bind time.
        builder.setPositiveButton("بله", new DeleteConfirmListener(this));
        builder.create();
        builder.show();
    }
}
