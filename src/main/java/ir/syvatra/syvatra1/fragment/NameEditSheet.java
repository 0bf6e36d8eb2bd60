/*
 * A bottom sheet for editing the display name. It reads the current name and a profile type from
 * its arguments, prefills the input with the name, and hands non-empty text plus the profile type
 * to UserNumberSubmitter. Arguments must be set before the sheet is shown, because getArguments is
 * used without a null check.
 */
package ir.syvatra.syvatra1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.request.UserNumberSubmitter;

public class NameEditSheet extends BottomSheetDialogFragment {
    /**
     * Assigned on each view creation, so it refers to the most recently created sheet.
     */
    public static NameEditSheet instance;
    EditText nameInput;
    Button submitButton;
    String displayName = "";
    int profileType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_name, container, false);
        instance = this;

        Bundle arguments = getArguments();
        displayName = arguments.getString("disname");
        // getInt returns 0 when "selectprofile" is absent, overwriting the field's default with
        // the same value.
        profileType = arguments.getInt("selectprofile");

        nameInput = view.findViewById(R.id.name_user_change);
        submitButton = view.findViewById(R.id.btn_edit_profile);



        // "#" stands for a missing display name
        if (!displayName.equals("#")) {
            nameInput.setText(displayName);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The length check counts every character, so input made only of spaces passes and
                // is submitted.
                if (nameInput.length() > 0) {
                    UserNumberSubmitter submitter = new UserNumberSubmitter(getActivity(), nameInput.getText().toString(), profileType);
                    submitter.submitDisplayName();
                } else {
                    nameInput.setError(getResources().getString(R.string.editexvalidate));
                }
            }
        });

        return view;
    }
}
