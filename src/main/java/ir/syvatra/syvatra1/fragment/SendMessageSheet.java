/*
 * A bottom sheet where the user types a message and sends it through SmsCodeRequester. A short
 * message is flagged on the input instead of being sent. closeAndRefresh dismisses the sheet and
 * reloads the list through MessageFragment.instance, so a MessageFragment must have created its
 * view before it runs.
 */
package ir.syvatra.syvatra1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.request.SmsCodeRequester;

public class SendMessageSheet extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateView, so it refers to the most recently created sheet.
     */
    public static SendMessageSheet instance;
    EditText messageInput;
    TextView sendButton;

    public void closeAndRefresh() {
        // The sheet is dismissed first and the reload follows; the reload goes through
        // MessageFragment.instance and throws if that is null.
        dismiss();
        MessageFragment.instance.loadMessages();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_message, container, false);
        instance = this;
        ImageView closeBtn = view.findViewById(R.id.close_fragment);
        messageInput = view.findViewById(R.id.editext_msg);
        sendButton = view.findViewById(R.id.btn_send_message);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More than 5 means at least 6 characters, spaces included. Example: "hello" (5)
                // is rejected with the error, and "hello!" (6) is sent.
                if (messageInput.length() > 5) {

                    String messageText = messageInput.getText().toString();

                    // The requester gets the host activity and the trimmed-free raw text; handling
                    // the result is left to it.
                    SmsCodeRequester requester = new SmsCodeRequester(getActivity(), messageText);
                    requester.sendMessage();
                } else {
                    messageInput.setError(getResources().getString(R.string.editexvalidate));
                }

            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this way dismisses without reloading the message list.
                dismiss();
            }
        });

        return view;
    }


}
