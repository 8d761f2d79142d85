/*
 * Lets the user set blood sugar reference entries for eight daily periods, from before breakfast
 * through the wee hours, under one of three data types chosen with the three top buttons. Each
 * period has a time and a value. Tapping a field records its period in referenceType and opens a
 * time picker or value editor, whose callback writes the result back into the matching field after
 * checking it against the preceding period's time or against the 2.0 to 40.0 range. Saving from
 * the toolbar turns the filled fields into references, each starting at the preceding period's
 * time, and passes them to the presenter. It then widens each stored standard to cover its
 * references. Storage and time conversion go through the presenter, while this fragment keeps only
 * view text and a few selection fields.
 */
package com.calvoza.vastfit.ui.module.main.health.sugar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.dialog.EditDialog;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.health.HealthActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for BloodSugarReferencePresenter; the presenter built in createPresenter is
 * reached through getPresenter in every method below, and this fragment is also the single click
 * listener for all buttons and fields.
 */
public class BloodSugarReferenceFragment extends BaseImmersiveFragment<BloodSugarReferencePresenter>
        implements View.OnClickListener, BloodSugarReferenceContract.IBloodSugarReferenceView {

    /**
     * The three type buttons select datatype 1, 2 or 3. The selected one gets the color_3573FF
     * background and the other two color_9B9B9B.
     */
    @BindView(R.id.btn_one)
    Button btnOne;
    @BindView(R.id.btn_two)
    Button btnTwo;
    @BindView(R.id.btn_three)
    Button btnThree;
    /**
     * Each period has a time field and a value field. When loaded, the time field shows the
     * reference's end time and the value field shows the stored reference divided by 100.
     */
    @BindView(R.id.tv_breakfast_before_time)
    TextView tvBreakfastBeforeTime;
    @BindView(R.id.tv_breakfast_before_value)
    TextView tvBreakfastBeforeValue;
    @BindView(R.id.tv_breakfast_after_time)
    TextView tvBreakfastAfterTime;
    @BindView(R.id.tv_breakfast_after_value)
    TextView tvBreakfastAfterValue;
    @BindView(R.id.tv_lunch_before_time)
    TextView tvLunchBeforeTime;
    @BindView(R.id.tv_lunch_before_value)
    TextView tvLunchBeforeValue;
    @BindView(R.id.tv_lunch_after_time)
    TextView tvLunchAfterTime;
    @BindView(R.id.tv_lunch_after_value)
    TextView tvLunchAfterValue;
    @BindView(R.id.tv_dinner_before_time)
    TextView tvDinnerBeforeTime;
    @BindView(R.id.tv_dinner_before_value)
    TextView tvDinnerBeforeValue;
    @BindView(R.id.tv_dinner_after_time)
    TextView tvDinnerAfterTime;
    @BindView(R.id.tv_dinner_after_value)
    TextView tvDinnerAfterValue;
    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;
    @BindView(R.id.tv_sleep_value)
    TextView tvSleepValue;
    @BindView(R.id.tv_wee_hours_time)
    TextView tvWeeHoursTime;
    @BindView(R.id.tv_wee_hours_value)
    TextView tvWeeHoursValue;
    @BindView(R.id.btn_delete_one)
    Button btnDeleteOne;
    @BindView(R.id.btn_delete_all)
    Button btnDeleteALL;

    /**
     * Data type whose references are shown and saved. It starts at 1, matching the button that
     * initData leaves highlighted, and onClick changes it to 1, 2 or 3.
     */
    private int datatype = 1;
    /**
     * Period number 1 to 8, breakfast before through wee hours, of the field last tapped.
     * onTimePicked and the value editor's confirm callback read it to choose the field that
     * receives the result, so it must be set before either dialog opens.
     */
    private int referenceType;

    /**
     * initTimeList fills listTime with 25 labels, "0" to "24". initData fills hourData and
     * minutesData once each with two-digit labels.
     */
    private List<String> listTime;
    private List<String> hourData;
    private List<String> minutesData;

    private HealthActivity healthActivity;

    /**
     * Number read from the tapped value field just before the editor opens, or 0 when the field is
     * empty. It becomes the editor's initial text.
     */
    private double value;

    /**
     * Uses the runtime class's simple name, so a subclass would report its own name.
     */
    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // Walks the types from 3 down to 1 because every updateTypeButtons call repaints all three
        // backgrounds. Ending with type 1 leaves button one highlighted, matching the default
        // datatype, while each pass sets that type's dot from its own reference count.
        for (int i = 3; i > 0; i--) {
            List<BloodSugarReference> list = getPresenter().getReferences(i);
            updateTypeButtons(i, list.size());
        }
        // The null checks stop a repeated initData call from rebuilding the lists. Single digits
        // are padded, so hour 5 becomes "05" and 23 stays "23".
        if (hourData == null) {
            hourData = new ArrayList<>();
            for (int i = 0; i <= 23; i++) {
                if (i < 10) {
                    hourData.add("0" + i);
                } else {
                    hourData.add("" + i);
                }
            }
        }
        // Minutes 0 to 59 are padded the same way, so 7 becomes "07".
        if (minutesData == null) {
            minutesData = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                if (i < 10) {
                    minutesData.add("0" + i);
                } else {
                    minutesData.add("" + i);
                }
            }
        }

        // Runs after the buttons are updated, so the fields show the stored references of
        // datatype, which is 1 on first display.
        showReferences(datatype);
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false for attachToRoot returns the inflated view without adding it to container
        // here.
        return inflater.inflate(R.layout.fragment_blood_sugar_reference, container, false);
    }

    /**
     * Stores the host activity that onClick, updateTypeButtons and showValueEditor dereference, so
     * it must run before any of them.
     */
    @Override
    public void initViews() {
        // The cast requires the host to be HealthActivity; any other host throws
        // ClassCastException here. The host's toolbar then shows the save label on its right.
        healthActivity = (HealthActivity) getActivity();
        healthActivity.setToolbarRightTextRes(R.string.save, Color.BLUE, true);
        // One listener, this fragment, handles every button and field. onClick tells them apart by
        // view id.
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);

        // Both the time field and the value field of each period open a dialog. The period number
        // each field stands for is fixed in onClick.
        tvBreakfastBeforeTime.setOnClickListener(this);
        tvBreakfastBeforeValue.setOnClickListener(this);
        tvBreakfastAfterTime.setOnClickListener(this);
        tvBreakfastAfterValue.setOnClickListener(this);

        tvLunchBeforeTime.setOnClickListener(this);
        tvLunchBeforeValue.setOnClickListener(this);
        tvLunchAfterTime.setOnClickListener(this);
        tvLunchAfterValue.setOnClickListener(this);

        tvDinnerBeforeTime.setOnClickListener(this);
        tvDinnerBeforeValue.setOnClickListener(this);
        tvDinnerAfterTime.setOnClickListener(this);
        tvDinnerAfterValue.setOnClickListener(this);

        tvSleepTime.setOnClickListener(this);
        tvSleepValue.setOnClickListener(this);
        tvWeeHoursTime.setOnClickListener(this);
        tvWeeHoursValue.setOnClickListener(this);

        btnDeleteOne.setOnClickListener(this);
        btnDeleteALL.setOnClickListener(this);

        initTimeList();
    }

    /**
     * Validates and saves the eight periods of the current datatype, then folds the saved data
     * into the standards and refreshes that type's button. The periods are handled in day order so
     * each one can take the previous period's time as its start.
     */
    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        // These locals are reused for every period. start, end and sugarValue only carry meaning
        // inside the branch that has just set them.
        List<BloodSugarReference> list = new ArrayList<>();
        String time;
        String value;
        // time of the preceding period, used as the start of the current one
        String previousTime;

        int start;
        int end;
        int sugarValue;

        time = tvBreakfastBeforeTime.getText().toString().trim();
        value = tvBreakfastBeforeValue.getText().toString().trim();
        // time2 is read once, up front, because the wee hours time serves both as the start of
        // breakfast before and as the end of the last period.
        String time2 = tvWeeHoursTime.getText().toString().trim();
        // A period must have both time and value, or neither. A half-filled period shows the
        // incomplete message and returns before anything is saved, discarding the periods already
        // collected in list. A fully empty period is skipped.
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            // Breakfast before starts at the wee hours time when one is set, otherwise at 3 * 60 =
            // 180 minutes.
            if (!time2.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(time2);
            } else {
                start = 3 * 60;
            }
            // end is the period's own time. The presenter's parse of the value becomes the stored
            // reference, which showReferences later divides by 100 for display.
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            // The second argument is the period number. showReferences reads it back through
            // getReferenceType to pick the field pair.
            list.add(getPresenter().createReference(datatype, 1, start, end, sugarValue));
        }
        // previousTime takes this period's text even when it is empty. A blank period therefore
        // makes the next one fall back to its own default start instead of an earlier period's
        // time.
        previousTime = time;

        time = tvBreakfastAfterTime.getText().toString().trim();
        value = tvBreakfastAfterValue.getText().toString().trim();
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            // Start is the breakfast before time if set, else 480 minutes. The later periods
            // follow the same pattern with defaults of 600, 780, 900, 1080, 1260 and 1380 minutes.
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 8 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 2, start, end, sugarValue));
        }
        previousTime = time;

        time = tvLunchBeforeTime.getText().toString().trim();
        value = tvLunchBeforeValue.getText().toString().trim();
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 10 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 3, start, end, sugarValue));
        }
        previousTime = time;

        time = tvLunchAfterTime.getText().toString().trim();
        value = tvLunchAfterValue.getText().toString().trim();
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 13 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 4, start, end, sugarValue));
        }
        previousTime = time;

        time = tvDinnerBeforeTime.getText().toString().trim();
        value = tvDinnerBeforeValue.getText().toString().trim();
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 15 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 5, start, end, sugarValue));
        }
        previousTime = time;

        time = tvDinnerAfterTime.getText().toString().trim();
        value = tvDinnerAfterValue.getText().toString().trim();
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 18 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 6, start, end, sugarValue));
        }
        previousTime = time;

        time = tvSleepTime.getText().toString().trim();
        value = tvSleepValue.getText().toString().trim();
        if ((!time.isEmpty() && value.isEmpty()) || (time.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time.isEmpty()){
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 21 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 7, start, end, sugarValue));
        }
        previousTime = time;

        // The wee hours period reuses time2 from the top, so only its value is read here. Its
        // start is the sleep time, or 23 * 60 = 1380 minutes, and its end comes from time2.
        value = tvWeeHoursValue.getText().toString().trim();
        if ((!time2.isEmpty() && value.isEmpty()) || (time2.isEmpty() && !value.isEmpty())) {
            showErrorToastRes(R.string.blood_sugar_reference_incomplete);
            return;
        } else if (!time2.isEmpty()){
            if (!previousTime.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(previousTime);
            } else {
                start = 23 * 60;
            }
            end = getPresenter().parseTimeToMinutes(time2);
            sugarValue = getPresenter().parseSugarValue(value);

            list.add(getPresenter().createReference(datatype, 8, start, end, sugarValue));
        }

        // Reached only when every period passed the both-or-neither check. list holds up to eight
        // references in period order and is empty when every field is blank.
        getPresenter().saveReferences(list);

        // Each standard with references for its period is widened. startTime drops to the earliest
        // reference start, endTime rises to the latest reference end and endReference rises to the
        // largest reference value. The standard's own values are the starting bounds, so it never
        // narrows. E.g. a standard with start 420, end 540 and endReference 700, plus references
        // starting at 400 and 450, ending at 500, with values 650 and 720, becomes start 400, end
        // 540, endReference 720.
        List<BloodSugarStandard> standardList = getPresenter().getStandards();
        for (int i = 0; i < standardList.size(); i++) {
            BloodSugarStandard standard = standardList.get(i);
            List<BloodSugarReference> references = getPresenter().getReferencesByPeriod(standard.getReferenceType());
            if (references.size() > 0) {
                int minValue = standard.getStartTime();
                int maxTimeMinutes = standard.getEndTime();
                int maxValue = standard.getEndReference();
                for (int k = 0; k < references.size(); k++) {
                    if (references.get(k).getStartTime() < minValue) {
                        minValue = references.get(k).getStartTime();
                    }
                    if (references.get(k).getEndTime() > maxTimeMinutes) {
                        maxTimeMinutes = references.get(k).getEndTime();
                    }
                    if (references.get(k).getReference() > maxValue) {
                        maxValue = references.get(k).getReference();
                    }
                }
                standard.setStartTime(minValue);
                standard.setEndTime(maxTimeMinutes);
                standard.setEndReference(maxValue);
                // Writes back the same object taken from the list; the setters above already
                // changed it in place.
                standardList.set(i, standard);

                // the following period's limit is this period's maximum; the wee hours period wraps to the first
                if (standard.getReferenceType() == 8) {
                    // Index i + 1 is taken as the following period, so the presenter's list order
                    // must match period order. The modulo keeps the last index in range by
                    // wrapping to 0.
                    standardList.get(0).setStartReference(maxValue);
                } else {
                    standardList.get((i + 1) % standardList.size()).setStartReference(maxValue);
                }
            }
        }
        // Saves every standard, including those without references, whose only possible change is
        // a startReference set while handling the preceding one.
        getPresenter().saveStandards(standardList);

        // Passes the count of periods just saved, so this button keeps its dot while fewer than
        // eight periods are filled. The call also re-highlights the current type.
        updateTypeButtons(datatype, list.size());

        // Shown only after both saves; each early return above skips it.
        showErrorToastRes(R.string.blood_sugar_reference_save);
    }

    /**
     * Builds 25 unpadded labels, "0" to "24", replacing any earlier list on each call.
     */
    public final void initTimeList() {
        listTime = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            listTime.add(i + "");
        }
    }

    @Override
    public BloodSugarReferencePresenter createPresenter() {
        // Hands this fragment to the presenter as its view.
        return new BloodSugarReferencePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Type buttons switch datatype, reload the fields and repaint the highlight. Time and
        // value fields set referenceType to their period and open the matching dialog, seeded from
        // the field's current text.
        int id = v.getId();
        if (id == R.id.btn_one) {
            // datatype changes before showReferences so a later save writes to the type now shown.
            // These branches repaint backgrounds but leave the dot icons as they were.
            datatype = 1;
            showReferences(1);
            btnOne.setBackground(healthActivity.getDrawable(R.color.color_3573FF));
            btnTwo.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnThree.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
        } else if (id == R.id.btn_two) {
            datatype = 2;
            showReferences(2);
            btnOne.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnTwo.setBackground(healthActivity.getDrawable(R.color.color_3573FF));
            btnThree.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
        } else if (id == R.id.btn_three) {
            datatype = 3;
            showReferences(3);
            btnOne.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnTwo.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnThree.setBackground(healthActivity.getDrawable(R.color.color_3573FF));
        } else if (id == R.id.tv_breakfast_before_time) {
            // An empty field opens the picker at a per-period default, here 8 * 60 = 480 minutes,
            // which splits into hour 8 and minute 0. Otherwise minutes / 60 and minutes % 60 split
            // the parsed time, so 450 gives hour 7, minute 30.
            referenceType = 1;
            String time = tvBreakfastBeforeTime.getText().toString().trim();
            int minutes;
            if (time.isEmpty()) {
                minutes = 8 * 60;
            } else {
                minutes = getPresenter().parseTimeToMinutes(time);
            }
            showTimePicker(getString(R.string.blood_sugar_reference_breakfast) + getString(R.string.blood_sugar_reference_before_meal_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_breakfast_after_time) {
            referenceType = 2;
            String time = tvBreakfastAfterTime.getText().toString().trim();
            int minutes;
            if (time.isEmpty()) {
                minutes = 10 * 60;
            } else {
                minutes = getPresenter().parseTimeToMinutes(time);
            }
            showTimePicker(getString(R.string.blood_sugar_reference_breakfast) + getString(R.string.blood_sugar_reference_after_meal_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_breakfast_after_value) {
            // The field text is either empty, taken as 0, or a number written by showValueEditor
            // or showReferences, which Double.parseDouble reads back.
            referenceType = 2;
            String value = tvBreakfastAfterValue.getText().toString().trim();
            if (value.isEmpty()) {
                this.value = 0;
            } else {
                this.value = Double.parseDouble(value);
            }
            showValueEditor(getString(R.string.blood_sugar_reference_breakfast) + getString(R.string.blood_sugar_reference_after_meal), this.value);
        } else if (id == R.id.tv_lunch_before_time) {
            referenceType = 3;
            String time = tvLunchBeforeTime.getText().toString().trim();
            int minutes;
            if (time.isEmpty()) {
                minutes = 12 * 60;
            } else {
                minutes = getPresenter().parseTimeToMinutes(time);
            }
            showTimePicker(getString(R.string.blood_sugar_reference_lunch) + getString(R.string.blood_sugar_reference_before_meal_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_lunch_before_value) {
            referenceType = 3;
            String value = tvLunchBeforeValue.getText().toString().trim();
            if (value.isEmpty()) {
                this.value = 0;
            } else {
                this.value = Double.parseDouble(value);
            }
            showValueEditor(getString(R.string.blood_sugar_reference_lunch) + getString(R.string.blood_sugar_reference_before_meal), this.value);
        } else if (id == R.id.tv_breakfast_before_value) {
            referenceType = 1;
            String value = tvBreakfastBeforeValue.getText().toString().trim();
            this.value = value.isEmpty() ? 0 : Double.parseDouble(value);
            showValueEditor(getString(R.string.blood_sugar_reference_breakfast) + getString(R.string.blood_sugar_reference_before_meal), this.value);
        } else if (id == R.id.tv_lunch_after_time) {
            // The remaining time branches use default hours of 14, 18, 20, 22 and 3 for lunch
            // after, dinner before, dinner after, sleep and wee hours, after 8, 10 and 12 for the
            // first three periods.
            referenceType = 4;
            String time = tvLunchAfterTime.getText().toString().trim();
            int minutes = time.isEmpty() ? 14 * 60 : getPresenter().parseTimeToMinutes(time);
            showTimePicker(getString(R.string.blood_sugar_reference_lunch) + getString(R.string.blood_sugar_reference_after_meal_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_lunch_after_value) {
            referenceType = 4;
            String value = tvLunchAfterValue.getText().toString().trim();
            this.value = value.isEmpty() ? 0 : Double.parseDouble(value);
            showValueEditor(getString(R.string.blood_sugar_reference_lunch) + getString(R.string.blood_sugar_reference_after_meal), this.value);
        } else if (id == R.id.tv_dinner_before_time) {
            referenceType = 5;
            String time = tvDinnerBeforeTime.getText().toString().trim();
            int minutes = time.isEmpty() ? 18 * 60 : getPresenter().parseTimeToMinutes(time);
            showTimePicker(getString(R.string.blood_sugar_reference_dinner) + getString(R.string.blood_sugar_reference_before_meal_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_dinner_before_value) {
            referenceType = 5;
            String value = tvDinnerBeforeValue.getText().toString().trim();
            this.value = value.isEmpty() ? 0 : Double.parseDouble(value);
            showValueEditor(getString(R.string.blood_sugar_reference_dinner) + getString(R.string.blood_sugar_reference_before_meal), this.value);
        } else if (id == R.id.tv_dinner_after_time) {
            referenceType = 6;
            String time = tvDinnerAfterTime.getText().toString().trim();
            int minutes = time.isEmpty() ? 20 * 60 : getPresenter().parseTimeToMinutes(time);
            showTimePicker(getString(R.string.blood_sugar_reference_dinner) + getString(R.string.blood_sugar_reference_after_meal_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_dinner_after_value) {
            referenceType = 6;
            String value = tvDinnerAfterValue.getText().toString().trim();
            this.value = value.isEmpty() ? 0 : Double.parseDouble(value);
            showValueEditor(getString(R.string.blood_sugar_reference_dinner) + getString(R.string.blood_sugar_reference_after_meal), this.value);
        } else if (id == R.id.tv_sleep_time) {
            referenceType = 7;
            String time = tvSleepTime.getText().toString().trim();
            int minutes = time.isEmpty() ? 22 * 60 : getPresenter().parseTimeToMinutes(time);
            showTimePicker(getString(R.string.blood_sugar_reference_sleep) + getString(R.string.blood_sugar_reference_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_sleep_value) {
            referenceType = 7;
            String value = tvSleepValue.getText().toString().trim();
            this.value = value.isEmpty() ? 0 : Double.parseDouble(value);
            showValueEditor(getString(R.string.blood_sugar_reference_sleep) + getString(R.string.blood_sugar_reference_value), this.value);
        } else if (id == R.id.tv_wee_hours_time) {
            referenceType = 8;
            String time = tvWeeHoursTime.getText().toString().trim();
            int minutes = time.isEmpty() ? 3 * 60 : getPresenter().parseTimeToMinutes(time);
            showTimePicker(getString(R.string.blood_sugar_reference_wee_hours) + getString(R.string.blood_sugar_reference_time), minutes / 60, minutes % 60);
        } else if (id == R.id.tv_wee_hours_value) {
            referenceType = 8;
            String value = tvWeeHoursValue.getText().toString().trim();
            this.value = value.isEmpty() ? 0 : Double.parseDouble(value);
            showValueEditor(getString(R.string.blood_sugar_reference_wee_hours) + getString(R.string.blood_sugar_reference_value), this.value);
        }
    }

    /**
     * Applies the time picked in the dialog to the field of the current reference type,
     * unless it lies before the preceding period's time.
     */
    public final void onTimePicked(Dialog dialog, String[] options) {
        // The picked hour and minute labels are joined with a colon, so "07" and "30" give
        // "07:30". That text is both written to the field and parsed for the comparison.
        String showTime = options[0] + ":" + options[1];
        int current = getPresenter().parseTimeToMinutes(showTime);
        String time;
        String time2;
        int start;
        // For periods 1 to 7 the picked time is compared only with the field one period earlier,
        // with the wee hours time standing in for period 1. If that field is empty the time is
        // accepted unchecked, and an equal time is accepted. E.g. with wee hours at 03:00, picking
        // 02:00 for breakfast before makes start greater than current, so the warning shows and
        // the field keeps its old text.
        if (referenceType == 1) {
            time = tvWeeHoursTime.getText().toString();
            if (time.isEmpty()) {
                tvBreakfastBeforeTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                // The warning is built from string resources naming both periods. The dialog
                // closes and the field is left unchanged.
                time2 = getString(R.string.blood_sugar_reference_breakfast) +
                        getString(R.string.blood_sugar_reference_before_meal_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_wee_hours) +
                        getString(R.string.blood_sugar_reference_before_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvBreakfastBeforeTime.setText(showTime);
        } else if (referenceType == 2) {
            // Breakfast after is checked against breakfast before. Each following branch likewise
            // uses the field of the period just before it.
            time = tvBreakfastBeforeTime.getText().toString();
            if (time.isEmpty()) {
                tvBreakfastAfterTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                time2 = getString(R.string.blood_sugar_reference_breakfast) +
                        getString(R.string.blood_sugar_reference_after_meal_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_breakfast) +
                        getString(R.string.blood_sugar_reference_before_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvBreakfastAfterTime.setText(showTime);
        } else if (referenceType == 3) {
            time = tvBreakfastAfterTime.getText().toString();
            if (time.isEmpty()) {
                tvLunchBeforeTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                time2 = getString(R.string.blood_sugar_reference_lunch) +
                        getString(R.string.blood_sugar_reference_before_meal_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_breakfast) +
                        getString(R.string.blood_sugar_reference_after_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvLunchBeforeTime.setText(showTime);
        } else if (referenceType == 4) {
            time = tvLunchBeforeTime.getText().toString();
            if (time.isEmpty()) {
                tvLunchAfterTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                time2 = getString(R.string.blood_sugar_reference_lunch) +
                        getString(R.string.blood_sugar_reference_after_meal_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_lunch) +
                        getString(R.string.blood_sugar_reference_before_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvLunchAfterTime.setText(showTime);
        } else if (referenceType == 5) {
            time = tvLunchAfterTime.getText().toString();
            if (time.isEmpty()) {
                tvDinnerBeforeTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                time2 = getString(R.string.blood_sugar_reference_dinner) +
                        getString(R.string.blood_sugar_reference_before_meal_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_lunch) +
                        getString(R.string.blood_sugar_reference_after_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvDinnerBeforeTime.setText(showTime);
        } else if (referenceType == 6) {
            time = tvDinnerBeforeTime.getText().toString();
            if (time.isEmpty()) {
                tvDinnerAfterTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                time2 = getString(R.string.blood_sugar_reference_dinner) +
                        getString(R.string.blood_sugar_reference_after_meal_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_dinner) +
                        getString(R.string.blood_sugar_reference_before_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvDinnerAfterTime.setText(showTime);
        } else if (referenceType == 7) {
            time = tvDinnerAfterTime.getText().toString();
            if (time.isEmpty()) {
                tvSleepTime.setText(showTime);
                dialog.dismiss();
                return;
            }

            start = getPresenter().parseTimeToMinutes(time);
            if (start > current) {
                time2 = getString(R.string.blood_sugar_reference_sleep) +
                        getString(R.string.blood_sugar_reference_time) +
                        getString(R.string.blood_sugar_reference_less) +
                        getString(R.string.blood_sugar_reference_dinner) +
                        getString(R.string.blood_sugar_reference_after_meal_time);
                showToast(time2);
                dialog.dismiss();
                return;
            }
            tvSleepTime.setText(showTime);
        } else if (referenceType == 8) {
            // the wee hours time must lie before the breakfast time
            time = tvBreakfastBeforeTime.getText().toString();
            // This branch compares against the following period, breakfast before, and also
            // rejects an equal time, so a wee hours time equal to the breakfast time is refused.
            // An empty breakfast field lets any time through, and the sleep time is not consulted.
            if (!time.isEmpty()) {
                start = getPresenter().parseTimeToMinutes(time);
                if (start <= current) {
                    time2 = getString(R.string.blood_sugar_reference_breakfast) +
                            getString(R.string.blood_sugar_reference_before_meal_time) +
                            getString(R.string.blood_sugar_reference_less) +
                            getString(R.string.blood_sugar_reference_wee_hours) +
                            getString(R.string.blood_sugar_reference_before_meal_time);
                    showToast(time2);
                    dialog.dismiss();
                    return;
                }
            }

            tvWeeHoursTime.setText(showTime);
        }
        // Reached after a successful write. It is also reached when referenceType is outside 1 to
        // 8, in which case nothing is written.
        dialog.dismiss();
    }

    public final void showTimePicker(String title, int hourSelectedItem, int minutesSelectedItem) {

        // Preselects the given hour and minute after formatting them through formatTwoDigits, and
        // routes the result to onTimePicked. That method reads referenceType, so callers set it
        // before opening the picker.
        BaseDialog.showTimePickerFromOne(getContext(), title, getPresenter().formatTwoDigits(hourSelectedItem), getPresenter().formatTwoDigits(minutesSelectedItem), (dialog, options) -> onTimePicked(dialog, options));
    }

    public final void showValueEditor(String title, double value) {
        // The prompt puts the title and the reminder text on two lines. The initial text is
        // String.valueOf(value), so 0 shows as "0.0".
        String msg = title + "\n" + getString(R.string.blood_sugar_reference_value_remind);
        baseDialog = EditDialog.showBloodSugarDialog(healthActivity, msg, String.valueOf(value), new EditDialog.OnEditDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, String value) {
                // Input must be non-empty, pass the presenter's numeric check and lie within 2.0
                // to 40.0 inclusive. Values such as 1.9 or 40.1 show the error toast and write
                // nothing.
                if (!TextUtils.isEmpty(value) && getPresenter().isNumeric(value)) {
                    double num = Double.parseDouble(value);
                    if (num < 2.0 || (Double.parseDouble(value) > 40.0)) {
                        showErrorToastRes(R.string.blood_sugar_reference_error);
                        return;
                    }

                    // The number is written as num + "", so "6" becomes "6.0". referenceType
                    // chooses the field, and a value outside 1 to 8 writes nowhere.
                    if (referenceType == 1) {
                        tvBreakfastBeforeValue.setText(num + "");
                    } else if (referenceType == 2) {
                        tvBreakfastAfterValue.setText(num + "");
                    } else if (referenceType == 3) {
                        tvLunchBeforeValue.setText(num + "");
                    } else if (referenceType == 4) {
                        tvLunchAfterValue.setText(num + "");
                    } else if (referenceType == 5) {
                        tvDinnerBeforeValue.setText(num + "");
                    } else if (referenceType == 6) {
                        tvDinnerAfterValue.setText(num + "");
                    } else if (referenceType == 7) {
                        tvSleepValue.setText(num + "");
                    } else if (referenceType == 8) {
                        tvWeeHoursValue.setText(num + "");
                    }
                } else {
                    showErrorToastRes(R.string.blood_sugar_reference_error);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Clears all sixteen fields first, so a period missing from the chosen type does not keep text
     * from the type shown before.
     */
    private void showReferences(int type) {
        tvBreakfastBeforeTime.setText("");
        tvBreakfastBeforeValue.setText("");
        tvBreakfastAfterTime.setText("");
        tvBreakfastAfterValue.setText("");
        tvLunchBeforeTime.setText("");
        tvLunchBeforeValue.setText("");
        tvLunchAfterTime.setText("");
        tvLunchAfterValue.setText("");
        tvDinnerBeforeTime.setText("");
        tvDinnerBeforeValue.setText("");
        tvDinnerAfterTime.setText("");
        tvDinnerAfterValue.setText("");
        tvSleepTime.setText("");
        tvSleepValue.setText("");
        tvWeeHoursTime.setText("");
        tvWeeHoursValue.setText("");
        // Each stored reference fills the pair for its period. The end time goes through
        // formatMinutesToTime, and the reference is divided by 100 as a float, so 560 shows as
        // "5.6". If two references share a period, the later one in the list wins.
        List<BloodSugarReference> list = getPresenter().getReferences(type);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BloodSugarReference standard = list.get(i);
                String time = getPresenter().formatMinutesToTime(standard.getEndTime());
                String value = (standard.getReference() / 100.0f) + "";
                if (standard.getReferenceType() == 1) {
                    tvBreakfastBeforeTime.setText(time);
                    tvBreakfastBeforeValue.setText(value);
                } else if (standard.getReferenceType() == 2) {
                    tvBreakfastAfterTime.setText(time);
                    tvBreakfastAfterValue.setText(value);
                } else if (standard.getReferenceType() == 3) {
                    tvLunchBeforeTime.setText(time);
                    tvLunchBeforeValue.setText(value);
                } else if (standard.getReferenceType() == 4) {
                    tvLunchAfterTime.setText(time);
                    tvLunchAfterValue.setText(value);
                } else if (standard.getReferenceType() == 5) {
                    tvDinnerBeforeTime.setText(time);
                    tvDinnerBeforeValue.setText(value);
                } else if (standard.getReferenceType() == 6) {
                    tvDinnerAfterTime.setText(time);
                    tvDinnerAfterValue.setText(value);
                } else if (standard.getReferenceType() == 7) {
                    tvSleepTime.setText(time);
                    tvSleepValue.setText(value);
                } else if (standard.getReferenceType() == 8) {
                    tvWeeHoursTime.setText(time);
                    tvWeeHoursValue.setText(value);
                }
            }
        }
    }

    /**
     * Highlights the selected type button and marks it with a dot while fewer than 8 references are set.
     */
    public final void updateTypeButtons(int type, int size) {
        // setBounds is needed because setCompoundDrawables draws a drawable at its current bounds,
        // which are empty for a newly loaded drawable. The minimum width and height give its
        // natural size.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_point_ff5234_7);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Every branch repaints all three backgrounds so the given type becomes the highlighted
        // one, and only that type's button has its dot changed. A type outside 1 to 3 changes
        // nothing. E.g. size 5 adds the dot and size 8 removes it.
        if (type == 1) {
            btnOne.setBackground(healthActivity.getDrawable(R.color.color_3573FF));
            btnTwo.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnThree.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            if (size < 8) {
                btnOne.setCompoundDrawables(drawable, null, null, null);
            } else {
                btnOne.setCompoundDrawables(null, null, null, null);
            }
        } else if (type == 2) {
            btnOne.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnTwo.setBackground(healthActivity.getDrawable(R.color.color_3573FF));
            btnThree.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            if (size < 8) {
                btnTwo.setCompoundDrawables(drawable, null, null, null);
            } else {
                btnTwo.setCompoundDrawables(null, null, null, null);
            }
        } else if (type == 3) {
            btnOne.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnTwo.setBackground(healthActivity.getDrawable(R.color.color_9B9B9B));
            btnThree.setBackground(healthActivity.getDrawable(R.color.color_3573FF));
            if (size < 8) {
                btnThree.setCompoundDrawables(drawable, null, null, null);
            } else {
                btnThree.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
