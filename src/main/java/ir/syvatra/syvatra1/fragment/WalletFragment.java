/*
 * Loads the signed-in user's wallet from the server and shows its balance plus one of two
 * transaction lists, recharges or costs, chosen by a radio group. onCreateView binds the views,
 * shows the loading layout and then calls loadWalletData. loadWalletData clears both lists,
 * requests the wallet with the token and user id held by ActivitySplash.instance, and refills the
 * lists in its callback. The fragment owns both lists, and showItems only wraps one of them in a
 * new adapter, so a radio switch needs no new request. The static instance field gives outside
 * code a handle for calling loadWalletData again.
 */
package ir.syvatra.syvatra1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_Wallet_Pay;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.adapter.PayWalletAdapter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.WalletTransaction;
import ir.syvatra.syvatra1.Utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WalletFragment extends Fragment {
    /**
     * Points at the fragment whose view was created last; it is overwritten each time onCreateView
     * runs.
     */
    public static WalletFragment instance;
    TextView increaseCreditButton;
    RecyclerView payList;
    RadioGroup walletTypeGroup;
    TextView walletAmount;
    TextFormatter formatter;
    LinearLayout loadingLayout;
    /**
     * Both lists are owned here and handed directly to each new adapter; every load clears and
     * refills the same list objects.
     */
    List<WalletTransaction> rechargeItems = new ArrayList<>();
    List<WalletTransaction> costItems = new ArrayList<>();

    // 0 shows the recharge list, any other value the cost list
    private void showItems(int type) {
        // A new adapter is built on every call rather than updating the old one, so whatever list
        // is passed in is shown from its first item.
        payList.setAdapter(null);
        if (type == 0) {
            payList.setAdapter(new PayWalletAdapter(getActivity(), rechargeItems));

        } else {
            payList.setAdapter(new PayWalletAdapter(getActivity(), costItems));

        }
    }

    /**
     * Reloads both lists from the server. On failure or a non-success reply the loading layout is
     * hidden and the server error message is shown.
     */
    public void loadWalletData() {
        // Clearing first stops a repeated load from appending a second copy of every entry;
        // detaching the adapter keeps the emptied lists off screen until the reply arrives.
        rechargeItems.clear();
        costItems.clear();
        payList.setAdapter(null);
        ApiService service = ApiClient.getApiClient().create(ApiService.class);
        // ActivitySplash.instance must already be set, because its token and userId are read when
        // the request is made.
        service.getWalletUser(ActivitySplash.instance.token, ActivitySplash.instance.userId)
                .enqueue(new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                        if (response.isSuccessful()) {
                            List<WalletTransaction> sumScores = response.body().getSumScores();
                            List<WalletTransaction> rechargeWallet = response.body().getRechargeWallet();
                            List<WalletTransaction> costWallet = response.body().getCostWallet();
                            rechargeItems.addAll(rechargeWallet);
                            costItems.addAll(costWallet);


                            // The list of the radio button checked at the time is shown after a load.
                            showItems(walletTypeGroup.getCheckedRadioButtonId() == R.id.radio_2_w ? 1 : 0);
                            // The balance is read from the first sumScores entry only; an empty
                            // list means no balance yet, shown as 0.
                            walletAmount.setText(formatter.formatNumber(sumScores.isEmpty() ? "0" : sumScores.get(0).getSumScore()));
                            // The loading layout is hidden only here on success, or in onFailure
                            // otherwise.
                            loadingLayout.setVisibility(View.GONE);

                        } else {
                            // A non-2xx reply is wrapped as an HttpException and sent down the
                            // same path as a network failure, so both hide the loader and show the
                            // same toast.
                            onFailure(call, new HttpException(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable throwable) {
                        loadingLayout.setVisibility(View.GONE);
                        // The toast takes its context from the loading layout's view rather than
                        // from the fragment.
                        Toast.makeText(loadingLayout.getContext(), R.string.error_res, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_wallet, container, false);
        formatter = new TextFormatter();
        // Set before loadWalletData runs, so the handle is valid while the first request is still
        // in flight.
        instance = this;
        loadingLayout = root.findViewById(R.id.layoutloadinghome);
        increaseCreditButton = root.findViewById(R.id.btn_efzaesh_etebar);
        payList = root.findViewById(R.id.recycler_pay_w);
        walletTypeGroup = root.findViewById(R.id.radio_group_wallet);
        walletAmount = root.findViewById(R.id.wallet_amount);
        // The layout manager is vertical and not reversed, so the first transaction appears at the
        // top.
        payList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Stays visible until the wallet request finishes, whichever callback runs.
        loadingLayout.setVisibility(View.VISIBLE);
        increaseCreditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the payment screen does not reload the wallet here.
                startActivity(new Intent(getActivity(), Activity_Wallet_Pay.class));
            }
        });
        // Called only after every view and the formatter are bound, because the method and its
        // callback use payList, walletTypeGroup, walletAmount and formatter.
        loadWalletData();
        // Registered after the first load starts; that load still picks its list from whichever
        // button is checked when the reply arrives.
        walletTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two radio buttons fall through and leave the current list in
                // place.
                switch (checkedId) {
                    case R.id.radio_1_w:
                        showItems(0);
                        break;
                    case R.id.radio_2_w:
                        showItems(1);
                        break;
                }
            }
        });


        return root;
    }

}
