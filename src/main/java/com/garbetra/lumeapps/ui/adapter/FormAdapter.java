/*
 * Shows one input row per CustomField in a ListView and writes every edit straight back into the
 * field objects, so the field list itself holds the form state. getView reuses a row only when its
 * tag is the same field; otherwise it inflates a new row and attaches that field's text watcher
 * and, for date and time types, a picker. AbstractPicker turns such an EditText into a trigger for
 * a date or time dialog, with a clear icon on the right. getRequiredEmptyFieldsLabel, isValid and
 * clearForm read or reset the same field objects, and clearForm redraws through
 * notifyDataSetChanged.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.form.CustomField;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FormAdapter extends BaseAdapter {

    /**
     * Shared with the caller; getFields hands back this same list.
     */
    private final List<CustomField> mFields;

    public FormAdapter(List<CustomField> fields) {
        mFields = fields;
    }

    @Override
    public int getCount() {
        return mFields.size();
    }

    @Override
    public CustomField getItem(int i) {
        return mFields.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        CustomField field = getItem(i);
        Context context = parent.getContext();

        Object tag = null;
        if (convertView != null) {
            tag = convertView.getTag();
        }

        // A recycled row is kept only if its tag equals this field, because the watcher and picker
        // listeners attached below are bound to one field. For example, a row tagged with field A
        // that is asked to show field B is replaced by a fresh inflation.
        boolean isNewView = convertView == null || !field.equals(tag);
        if (isNewView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.form_item_view, parent, false);
        }

        // The tag is set on every call so the next getView can check whether the row still belongs
        // to this field.
        convertView.setTag(field);
        convertView.setClickable(false);

        TextInputLayout inputText = (TextInputLayout) convertView.findViewById(R.id.inputLayout);
        // Required fields get " *" after the label and have error display enabled.
        inputText.setHint(field.getLabel() + (field.isRequired() ? " *" : ""));
        inputText.setErrorEnabled(field.isRequired());

        EditText value = inputText.getEditText();
        String val = !TextUtils.isEmpty(field.getValue()) ? field.getValue() : "";
        // On a reused row the field's own watcher is already attached, so this setText writes the
        // same text back into the field; a null value becomes "".
        value.setText(val);
        if (isNewView) {
            // A watcher is added only to new rows, so each row carries exactly one, bound to its
            // field.
            value.addTextChangedListener(new HandleTextWatcher(field));
        }

        // A null type skips all of this and keeps the layout's input settings.
        if (field.getType() != null) {
            switch (field.getType()) {
                case text:
                    // Free text gets a multi-line editor of at least three lines, and no IME
                    // action, so Enter inserts a new line.
                    value.setGravity(Gravity.TOP | Gravity.LEFT);
                    value.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                    value.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
                    value.setMinLines(3);
                    break;
                case email:
                    value.setMaxLines(1);
                    value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    value.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case phone:
                    value.setMaxLines(1);
                    value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    value.setRawInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case date:
                    value.setMaxLines(1);
                    value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    // setup adds another text watcher to the EditText, so it runs only on new rows
                    // to avoid stacking listeners.
                    if (isNewView) {
                        DatePicker.setup(value);
                    }
                    break;
                case time:
                    value.setMaxLines(1);
                    value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    if (isNewView) {
                        TimePicker.setup(value);
                    }
                    break;
                case number:
                    value.setMaxLines(1);
                    value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    // Digits with a decimal point allowed.
                    value.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                default:
                    value.setMaxLines(1);
                    value.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    // Any type not listed above is treated as a single-line sentence-capitalised
                    // text field.
                    value.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
            }
        }

        return convertView;
    }

    /**
     * Labels of required fields whose value is null or empty, in list order. For example, [Name
     * required and empty, Email optional and empty, Phone required "123"] gives ["Name"]. It
     * returns null, not an empty array, when none are missing.
     */
    public String[] getRequiredEmptyFieldsLabel() {
        List<String> labels = new ArrayList<>();
        for (CustomField field : mFields) {
            if (field.isRequired() && TextUtils.isEmpty(field.getValue())) {
                labels.add(field.getLabel());
            }
        }

        String[] data = null;
        if (!labels.isEmpty()) {
            data = new String[labels.size()];
            labels.toArray(data);
        }

        return data;
    }

    public void clearForm() {
        for (CustomField field : mFields) {
            // Values become null. The redraw that follows pushes "" into each visible EditText,
            // and its watcher writes that back into the field.
            field.setValue(null);
        }

        notifyDataSetChanged();
    }

    public boolean isValid() {
        // Relies on getRequiredEmptyFieldsLabel returning null exactly when no required field is
        // empty.
        return getRequiredEmptyFieldsLabel() == null;
    }

    public List<CustomField> getFields() {
        return mFields;
    }

    /**
     * Date picker that writes dd/MM/yyyy into the EditText and opens its dialog on the date
     * already typed there.
     */
    static class DatePicker extends AbstractPicker implements DatePickerDialog.OnDateSetListener {

        private static final String FORMAT = "dd/MM/yyyy";
        /**
         * One static parser is shared by every date picker instance.
         */
        private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(FORMAT);

        private DatePickerDialog mDialog;

        private DatePicker(EditText editText) {
            super(editText);
        }

        /**
         * The constructor registers the new picker as listener on the EditText, and that
         * registration is what keeps the instance reachable.
         */
        public static void setup(EditText editText) {
            new DatePicker(editText);
        }

        @Override
        public void onDateSet(android.widget.DatePicker datePicker, int y, int m, int d) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, y);
            cal.set(Calendar.MONTH, m);
            cal.set(Calendar.DAY_OF_MONTH, d);

            // setText fires the EditText's watchers, which shows the clear icon and stores the
            // text in the field. Dropping focus afterwards lets the next focus gain open the
            // dialog again.
            setText(DateFormat.format(FORMAT, cal));
            clearFocus();
        }

        @Override
        protected void openPickedDialog(Context context) {
            Calendar cal = Calendar.getInstance();
            try {
                // If the text is empty or not in dd/MM/yyyy form, parsing throws, the exception is
                // ignored, and the dialog opens on today.
                cal.setTime(FORMATTER.parse(getText()));
            } catch (Exception e) {}

            // The dialog is kept so isDialogShowing can report whether it is open.
            mDialog = new DatePickerDialog(context, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            mDialog.show();
        }

        @Override
        protected boolean isDialogShowing() {
            return mDialog != null && mDialog.isShowing();
        }
    }

    static class TimePicker extends AbstractPicker implements TimePickerDialog.OnTimeSetListener {

        /**
         * 12-hour text with an AM/PM marker; for example, h=14, m=5 gives "02:05 PM" in an English
         * locale.
         */
        private static final String FORMAT = "hh:mm a";
        private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(FORMAT);

        private TimePickerDialog mDialog;

        private TimePicker(EditText editText) {
            super(editText);
        }

        public static void setup(EditText editText) {
            new TimePicker(editText);
        }

        @Override
        public void onTimeSet(android.widget.TimePicker timePicker, int h, int m) {
            Calendar cal = Calendar.getInstance();
            // The dialog gives a 0-23 hour, so HOUR_OF_DAY is used, not HOUR.
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);

            setText(DateFormat.format(FORMAT, cal));
            clearFocus();
        }

        @Override
        protected void openPickedDialog(Context context) {
            Calendar cal = Calendar.getInstance();
            try {
                // Parsing "02:05 PM" yields hour 14, minute 5. Only those two fields are read
                // below, and a parse failure falls back to the current time.
                cal.setTime(FORMATTER.parse(getText()));
            } catch (Exception e) {}

            // false makes the dialog use 12-hour display, matching FORMAT.
            mDialog = new TimePickerDialog(context, this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
            mDialog.show();
        }

        @Override
        protected boolean isDialogShowing() {
            return mDialog != null && mDialog.isShowing();
        }
    }

    /**
     * Turns an EditText into a picker trigger. Taps go through a GestureDetector, a focus gain
     * opens the dialog, and text changes show or hide a clear icon in the right compound drawable
     * slot. Subclasses supply the dialog itself and report whether it is showing.
     */
    abstract static class AbstractPicker extends GestureDetector.SimpleOnGestureListener implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

        private final EditText editText;
        private final Context context;
        private final GestureDetector mGestureDetector;
        private final Drawable clearDrawable;

        protected AbstractPicker(EditText editText) {
            this.editText = editText;
            this.context = editText.getContext();
            this.mGestureDetector = new GestureDetector(context, this);
            this.editText.addTextChangedListener(this);
            this.editText.setOnTouchListener(this);
            this.editText.setOnFocusChangeListener(this);
            // TYPE_NULL stops the soft keyboard from editing the text, so values come only from
            // the dialog or the clear icon.
            this.editText.setInputType(InputType.TYPE_NULL);

            // The icon's intrinsic width sets the tap zone that onSingleTapUp treats as "clear".
            this.clearDrawable = context.getResources().getDrawable(android.R.drawable.presence_offline);
        }

        protected void clearFocus() {
            editText.clearFocus();
        }

        private void setClearIconVisible(boolean visible) {
            Drawable drawable = visible ? clearDrawable : null;
            // Index 2 of the compound drawables is the right side, which onSingleTapUp checks.
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The icon shows whenever the text is non-empty.
            setClearIconVisible(!TextUtils.isEmpty(editText.getText().toString()));
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        protected void setText(CharSequence value) {
            editText.setText(value);
        }

        protected String getText() {
            return editText.getText().toString();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap clears the text only when the right drawable is present and x lies within the
            // icon's width from the right padding edge. For example, width 600, right padding 20
            // and icon width 40 give x > 540. Any other tap opens the dialog.
            boolean tappedX = editText.getCompoundDrawables()[2] != null
                    && event.getX() > (editText.getWidth() - editText.getPaddingRight() - clearDrawable.getIntrinsicWidth());
            if (tappedX) {
                // Clearing fires the watchers too, which hides the icon and stores "" in the
                // field.
                editText.setText("");
            } else {
                openPickedDialog(context);
            }

            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return mGestureDetector.onTouchEvent(motionEvent);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The check stops a second dialog from opening when focus arrives while one is already
            // up.
            if (hasFocus && !isDialogShowing()) {
                openPickedDialog(context);
            }
        }

        protected abstract void openPickedDialog(Context context);

        protected abstract boolean isDialogShowing();

    }

    /**
     * Inner, non-static watcher that copies each change of its row's text into one field.
     */
    class HandleTextWatcher implements TextWatcher {

        CustomField field;

        HandleTextWatcher(CustomField field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires for typing, for getView's setText, and for picker and clear-icon updates
            // alike.
            field.setValue(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
