package com.weldaza.fma.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.weldaza.bsma.R;
import com.weldaza.fma.views.fragments.dialogs.ConfirmationDialogFragment;

import dialogs.AlertDialogFragment;

/** The point-of-sale checkout's dialogs (kept under their tags) and the labels of its balance rows. */
public final class CheckoutUiUtils {

    /**
     * No instances; only static helpers.
     */
    private CheckoutUiUtils() {
    }

    /** Confirms that a card was added; {@code listener} hears it close, after which the checkout goes on. */
    public static ConfirmationDialogFragment createCardAddedDialog(FragmentManager fragmentManager, String tag,
                                                                   DialogInterface.OnDismissListener listener) {
        // A dialog already held under this tag, as after a configuration change, is reused so that
        // no second copy is shown. The tag must name a ConfirmationDialogFragment, or the cast
        // throws.
        ConfirmationDialogFragment dialog = (ConfirmationDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new ConfirmationDialogFragment()
                    .setTitleRes(R.string.pos_card_added_title)
                    .setMessage(R.string.pos_card_added_message)
                    .setPositiveButtonText(android.R.string.ok)
                    .setDialogTag(tag);
        }
        // Set on new and reused dialogs alike, so a reused dialog reports to this caller's
        // listener.
        return dialog.setDismissListener(listener);
    }

    /** Asks for a card to pay with (for a contract's autopay, says so); its positive button is set by the caller. */
    public static AlertDialogFragment createAddCardDialog(FragmentManager fragmentManager, boolean forContract, String tag) {
        // The fragment under this tag must be an AlertDialogFragment, or the cast throws.
        AlertDialogFragment dialog = (AlertDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new AlertDialogFragment<>()
                    .setTitleRes(R.string.add_payment_method)
                    .setMessage(forContract ? R.string.pos_add_card_contract_message : R.string.add_payment_method_message)
                    .setPositiveButtonText(R.string.add_a_card_button_text)
                    .setNegativeButtonText(android.R.string.cancel)
                    .setDialogTag(tag);
        }
        // A reused dialog comes back as found: forContract only chooses the message of a newly
        // made one.
        return dialog;
    }

    /** Tells how a balance (account credit, gift card) is used before it is applied; {@code listener} applies it. */
    public static AlertDialogFragment createUsageConfirmationDialog(FragmentManager fragmentManager, String tag,
                                                                    @StringRes int message,
                                                                    AlertDialogFragment.OnButtonClickListener listener) {
        // Reuses the dialog under this tag; the message given here applies only when a new one is
        // made.
        AlertDialogFragment dialog = (AlertDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = new AlertDialogFragment<>()
                    .setMessage(message)
                    .setPositiveButtonText(R.string.button_continue)
                    .setNegativeButtonText(android.R.string.cancel)
                    .setDialogTag(tag);
        }
        // Set on new and reused dialogs alike, so the positive button always calls this caller's
        // listener.
        dialog.setPositiveListener(listener);
        return dialog;
    }

    /**
     * A row's label with its state under it ({@code subLabel}: applied, or the balance) in a smaller size
     * ({@code subLabelSize}, in dp when {@code sizeInDp}, else in pixels) and the colour {@code subLabelColor}.
     */
    public static CharSequence formatLabel(Context context, String label, String subLabel, int subLabelSize,
                                           boolean sizeInDp, @ColorRes int subLabelColor) {
        // "Credit" with "Applied" gives "Credit\nApplied"; start is then 7, just past the newline,
        // so only "Applied" is styled.
        SpannableStringBuilder text = new SpannableStringBuilder(label).append('\n');
        int start = text.length();
        text.append(subLabel);
        // The size span covers the sub-label alone. With sizeInDp false, subLabelSize is taken as
        // raw pixels.
        text.setSpan(new AbsoluteSizeSpan(subLabelSize, sizeInDp), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // subLabelColor is a colour resource id, resolved here against the context, not a colour
        // value.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, subLabelColor)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
