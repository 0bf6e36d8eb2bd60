/*
 * Shows the user's messages and lets the user open a sheet to send a new one. onCreateView
 * publishes the fragment through the static instance, shows the overlay and calls loadMessages.
 * That method fetches messages for the token and user id held on ActivitySplash.instance and
 * installs a new adapter. SendMessageSheet calls loadMessages again through the static instance,
 * which writes into this fragment's views.
 */
package ir.syvatra.syvatra1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.adapter.MessageAdapter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.UserMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MessageFragment extends Fragment {
    /**
     * Assigned in onCreateView, so it points at the fragment whose view was created last;
     * SendMessageSheet reads it to refresh the list.
     */
    public static MessageFragment instance;
    RecyclerView messageList;
    TextView sendButton, emptyText;
    LinearLayout loadingView;



    /**
     * Each call makes a new adapter. The empty-state text is updated only when the response
     * succeeds; a failure hides the loading overlay with the server error message.
     */
    public void loadMessages() {
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);

        // Both the token and the user id come from ActivitySplash.instance, which must already be
        // populated.
        apiService.getUserMessages(
                ActivitySplash.instance.token,
                ActivitySplash.instance.userId)
                .enqueue(new Callback<DataResponse>() {

                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        if (response.isSuccessful()) {
                            List<UserMessage> messages = response.body().getUserMessages();

                            messageList.setAdapter(new MessageAdapter(getActivity(), messages));

                            // An empty list still gets an adapter and only reveals the empty text.
                            // Example: 0 messages shows txt_null, and 3 messages hide it.
                            if (messages.size() == 0) {
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                emptyText.setVisibility(View.GONE);
                            }

                            // Only onCreateView shows the overlay, so a later reload started from
                            // the send sheet runs without showing it again.
                            loadingView.setVisibility(View.GONE);
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(loadingView.getContext(), R.string.error_res, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Assigned before loadMessages and before the send button works, so the sheet can reach
        // this fragment.
        instance = this;

        messageList = view.findViewById(R.id.recycler_message);
        sendButton = view.findViewById(R.id.btn_form_send_message);
        loadingView = view.findViewById(R.id.layoutloadingmessage);
        emptyText = view.findViewById(R.id.txt_null);

        // The overlay is shown before the request, and its answer hides it.
        loadingView.setVisibility(View.VISIBLE);

        // The layout manager is set before the load because the adapter arrives only in the
        // callback.
        messageList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        loadMessages();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogFragment sendMessageSheet = new SendMessageSheet();

                // Non-cancelable: back and taps outside do not close the sheet, so it closes only
                // through its own controls or dismiss.
                sendMessageSheet.setCancelable(false);

                sendMessageSheet.show(getActivity().getSupportFragmentManager(), sendMessageSheet.getTag());
            }
        });

        return view;
    }
}
