package dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that shows one layout: OnDialogListener binds the inflated views
 * (onBindView) and hears every dismissal (onDismiss).
 */
public class LayoutDialog extends DialogFragment {

    private static final String ARG_LAYOUT_ID = "layout_id";

    private OnDialogListener onDialogListener;

    public interface OnDialogListener {
        void onBindView(View view);

        void onDismiss();
    }

    public static LayoutDialog newInstance(int layoutId) {
        LayoutDialog dialog = new LayoutDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = requireArguments().getInt(ARG_LAYOUT_ID);
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onDialogListener != null) {
            onDialogListener.onBindView(view);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogListener != null) {
            onDialogListener.onDismiss();
        }
    }
}
