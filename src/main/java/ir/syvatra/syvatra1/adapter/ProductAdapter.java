/*
 * Binds a list of products to RecyclerView rows and runs the download flow that the row listeners
 * start. Each row shows a title, a price for category 2, an online or offline status taken from
 * the local download database, and an image. A download runs in three steps: fetchContentLength
 * reads the remote size off the main thread, showConfirmDialog asks the user, and startDownload
 * runs a Pump download into the cache folder while one shared progress dialog reports on it. On
 * success the product id is recorded in DownloadRepository and the list rebinds, which switches
 * that row to offline play.
 */
package ir.syvatra.syvatra1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huxq17.download.Pump;
import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.Request;

import ir.syvatra.syvatra1.ContentLoader;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.Utils.SquareImageView;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.model.Product;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields are package-level so ItemClickListener and DownloadClickListener can read products,
 * context, formatter, loader and database directly.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * The constructor replaces this list with the one passed in, and the adapter keeps that same
     * list object.
     */
    List<Product> products = new ArrayList<>();
    Context context;
    TextFormatter textFormatter;

    /**
     * Set when a download starts and again by progress updates, so the cancel button acts on the
     * current download even before its first update.
     */
    String downloadId = "";
    /**
     * One download dialog, built in the constructor, is reused by every download. Its bar and text
     * views below are updated from the Pump listener.
     */
    AlertDialog dialog;
    ProgressBar progressBar;
    TextView downloadText, speedText;
    ContentLoader progressHelper;
    DownloadRepository database;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        textFormatter = new TextFormatter();

        // The dialog is built before the database is assigned. Its cancel action reads database
        // only when tapped, by which time the constructor has finished.
        initDownloadDialog();
        progressHelper = new ContentLoader(context);
        database = new DownloadRepository(context.getApplicationContext());
    }

    private void startDownload(String url, int proId) {
        // Files go into a "syvatra" folder under G.cacheDirPath. mkdir returns false when the
        // folder already exists, and its result is not checked.
        File dirFile = new File(G.cacheDirPath, "syvatra");
        dirFile.mkdir();
        // The file name is the current time in milliseconds, so each download writes a new file
        // rather than an earlier one, unless two downloads start in the same millisecond.
        String fileName = String.valueOf(System.currentTimeMillis());
        File file = new File(dirFile, fileName);
        // The shared bar still holds the previous download's progress, so it is reset before the
        // dialog shows.
        progressBar.setProgress(0);
        dialog.show();
        DownloadRequest.DownloadGenerator builder = Pump.newRequest(url, file.getAbsolutePath());
        builder.setRequestBuilder(new Request.Builder());
        builder.listener(new DownloadListener() {
            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // Keeps downloadId in step with the running task so the cancel button targets it.
                downloadId = getDownloadInfo().getId();
                progressBar.setProgress(progress);
                // Speed is shown exactly as Pump returns it, with no unit formatting.
                speedText.setText("" + getDownloadInfo().getSpeed());
                // Both sizes go through formatSize. For example, 1536 of 2097152 bytes reads
                // "1.50KB/2.00MB".
                downloadText.setText(formatSize(getDownloadInfo().getCompletedSize()) + "/" + formatSize(getDownloadInfo().getContentLength()));
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(context, "ذخیره شد", Toast.LENGTH_SHORT).show();
                // The download id must be a numeric string here; any other value makes parseInt throw
                // NumberFormatException.
                database.insert(Integer.parseInt(getDownloadInfo().getId()), getDownloadInfo().getName());
                dialog.dismiss();
                // Rebinds every row, so the finished product now shows the offline status and
                // loses its download icon.
                notifyDataSetChanged();

            }
        });


        builder.forceReDownload(true);
        builder.threadNum(3);
        // The Pump id is the product id as text. This is why onSuccess can parse it back with
        // Integer.parseInt and why cancel can delete the database row by it.
        builder.setId(String.valueOf(proId));
        downloadId = String.valueOf(proId);
        builder.setRequestBuilder(new Request.Builder());
        builder.setRetry(3, 200);
        builder.submit();

    }

  // Reads the remote file size, then asks the user to confirm the download.
  final void fetchContentLength(String url, Product product) {

        // A one-element array lets the anonymous task write the length, because a local variable
        // used inside it must be effectively final.
        final   int[] contentLength = {0};
        // The connection is opened in doInBackground because Android forbids network access on the
        // main thread. onPostExecute then runs back on the main thread, where dialogs may be
        // shown.
        new AsyncTask<String,Void,Integer>(){
            @Override
            protected Integer doInBackground(String... strings) {

                try {
                    URL fileUrl = new URL(url);
                    URLConnection con = fileUrl.openConnection();
                    con.connect();

                     // getContentLength returns -1 when the server sends no length, and that -1
                     // reaches the confirm dialog as the size.
                     contentLength[0] = con.getContentLength();
                    // Only the length is read, so the connection is let go here.
                    if (con instanceof HttpURLConnection) {
                        ((HttpURLConnection) con).disconnect();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A malformed URL or an I/O error prints its stack trace and leaves 0 here, so the
                // confirm dialog still opens with a size of 0.
                return contentLength[0];
            }

            @Override
            protected void onPostExecute(Integer size) {
                super.onPostExecute(size);
                // The confirm dialog opens before the loader hides; the caller showed that loader
                // before calling fetchContentLength.
                showConfirmDialog(product,size,url);
                progressHelper.hideLoading();
            }
        }.execute();


    }

    private void initDownloadDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_download, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        TextView msg = view.findViewById(R.id.msg_download);
        speedText = view.findViewById(R.id.tv_speed);
        downloadText = view.findViewById(R.id.tv_download);

        Button cancelBtn = view.findViewById(R.id.cancel_download);
        msg.setText("در حال دانلود...");
        progressBar = view.findViewById(R.id.progressDialog_download);
        // Stops and removes the Pump task, then deletes any database row for the product.
        // downloadId is numeric here because only startDownload shows this dialog, and it sets
        // downloadId to the product id in the same main-thread call.
        cancelBtn.setOnClickListener(v -> {
            Pump.stop(downloadId);
            Pump.deleteById(downloadId);
            database.deleteByProId(Integer.parseInt(downloadId));
            dialog.dismiss();
        });
        progressBar.setProgress(0);


    }


    private void showConfirmDialog(Product product, int fileSize, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // fileSize comes from fetchContentLength, so -1 or 0 reach TextFormatter when no length
        // was found.
        builder.setMessage("آیا می خواهید " + product.getTitle() + " با حجم  " + textFormatter.formatFileSize(fileSize) + " را دانلود کنید؟ ");
        // The positive button starts the download under the product id; the negative button only
        // closes the dialog.
        builder.setPositiveButton("دانلود", (dialogInterface, i) -> {
            startDownload(url,product.getProductId());
        });
        builder.setNegativeButton("انصراف", (dialogInterface, i) -> {
        });
        builder.create().show();
    }


    /**
     * Negative sizes, such as -1 for an unknown length, are shown as 0 bytes. The thresholds are
     * powers of 1024: 500 gives "500bytes", 1536 gives "1.50KB" and 3145728 gives "3.00MB". The
     * "####.00" pattern always keeps two decimals.
     */
    public String formatSize(long size) {
        if(size <0)
            size = 0;
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024F) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024F / 1024F) + "MB";
        } else {
            return df.format(size / 1024F / 1024F / 1024F) + "GB";
        }
    }



    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {



        // Only category 2 rows show a per-product price.
        if (products.get(position).getCategoryMain() == 2) {
            holder.amountLayout.setVisibility(View.VISIBLE);
            holder.amountText.setText(textFormatter.formatNumber(products.get(position).getAmount()));
        } else {
            holder.amountLayout.setVisibility(View.GONE);
        }

        holder.titleText.setText(products.get(position).getTitle());

        // exists returning 1 means a finished download of this product was recorded. Such rows
        // show offline play and hide the download icon.
        if(database.exists(products.get(position).getProductId())==1) {
            holder.statusIcon.setImageResource(R.drawable.ellipse_ofline);
            holder.statusText.setText("پخش آفلاین");
            holder.downloadIcon.setVisibility(View.GONE);
        }else {
            holder.statusIcon.setImageResource(R.drawable.ellipse_online);
            holder.statusText.setText("پخش آنلاین");
            holder.downloadIcon.setVisibility(View.VISIBLE);

        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.isMemoryCacheable();
        // An image name longer than two characters is loaded from admin storage with Picasso.
        // Shorter values fall back to the upload link, loaded with Glide from the base that
        // linkSelect picks, the same rule the download URL uses.
        if(products.get(position).getImage().length()>2){
            RequestCreator creator = Picasso.get().load(G.adminStorageUrl + products.get(position).getImage());
            creator.placeholder(R.drawable.ic_no_image_icon);
            creator.fit().centerCrop();
            creator.into(holder.productImage);
        }else {

            if (products.get(position).getLinkSelect() == 0){
                // skipMemoryCache(true) keeps these images out of Glide's memory cache.
                Glide.with(context).setDefaultRequestOptions(requestOptions).load(G.adminStorageUrl + products.get(position).getLinkUpload()).skipMemoryCache(true).placeholder(R.drawable.ic_no_image_icon).centerCrop().into(holder.productImage);
            }else {
                Glide.with(context).setDefaultRequestOptions(requestOptions).load(G.downloadUrl + products.get(position).getLinkUpload()).skipMemoryCache(true).placeholder(R.drawable.ic_no_image_icon).centerCrop().into(holder.productImage);
            }

        }



        // New listeners are created on every bind and capture this position, replacing those set
        // by any earlier bind of a recycled holder.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));

        holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, position));
    }



    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false, so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_product, viewGroup, false);
        return new ProductViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created so that each bind reuses
     * them.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, amountText, statusText;
        SquareImageView productImage;
        ImageView downloadIcon, statusIcon;
        LinearLayout amountLayout;

        public ProductViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title_pro);
            productImage = view.findViewById(R.id.row_image_pro);
            downloadIcon = view.findViewById(R.id.row_download);
            amountText = view.findViewById(R.id.amount_pro);
            amountLayout = view.findViewById(R.id.layout_amount);
            statusText = view.findViewById(R.id.row_re_status);
            statusIcon = view.findViewById(R.id.img_status_of_on);
        }
    }
}
