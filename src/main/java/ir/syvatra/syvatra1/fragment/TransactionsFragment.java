/*
 * Shows the user's wallet transactions in a vertical list. onCreateView shows the loading overlay,
 * sets the layout manager and calls loadTransactions. That method fetches with the token and user
 * id held on ActivitySplash.instance and installs a TransactionAdapter on success. A success, an
 * unsuccessful status and a failed call each hide the overlay; the last two also show an error
 * toast.
 */
package ir.syvatra.syvatra1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.adapter.TransactionAdapter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.WalletTransaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TransactionsFragment extends Fragment {

    RecyclerView transactionList;
    LinearLayout loadingView;

    /**
     * Every load replaces the adapter with a new one. On failure the list stays as it was and the
     * overlay is hidden with the server error message.
     */
    public void loadTransactions() {

        // A new service proxy is created from the shared client on every load.
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);

        // Both the token and the user id come from ActivitySplash.instance, which must already be
        // populated.
        apiService.getWalletUser(ActivitySplash.instance.token, ActivitySplash.instance.userId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {

                    // The list goes to the adapter as it is, and the adapter keeps that reference.
                    List<WalletTransaction> transactions = response.body().getAllTransactions();

                    transactionList.setAdapter(new TransactionAdapter(getActivity(), transactions));

                    loadingView.setVisibility(View.GONE);
                } else {
                    // Passing an unsuccessful status to onFailure keeps the overlay hiding and the
                    // toast in one place.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                // The toast takes its context from the overlay view.
                Toast.makeText(loadingView.getContext(), R.string.error_res, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactions, container, false);

        transactionList = view.findViewById(R.id.recycler_transactions);
        // The overlay id matches HomeFragment's, but here it is looked up in
        // fragment_transactions.
        loadingView = view.findViewById(R.id.layoutloadinghome);

        // Shown before the request; the callback hides it.
        loadingView.setVisibility(View.VISIBLE);

        // The layout manager is set before the load because the adapter is attached only in the
        // callback.
        transactionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loadTransactions();

        return view;
    }
}
