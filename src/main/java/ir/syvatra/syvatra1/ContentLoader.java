package ir.syvatra.syvatra1;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;

public class ContentLoader
{
    Dialog dialog;

    public ContentLoader(Context context)
    {
        dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.loading); //used custom layout to show progress bar
        SpinKitView view = dialog.findViewById(R.id.loading_view);

        // Cancelling the dialog finishes the host activity, so the context passed in must be an AppCompatActivity
        // or the cast fails.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel (DialogInterface dialog)
            {
                ((AppCompatActivity) context).finish();
            }
        });

    }

    public void showLoading()
    {
        dialog.show();
    }

    public void hideLoading()
    {
        dialog.dismiss();
    }

}
