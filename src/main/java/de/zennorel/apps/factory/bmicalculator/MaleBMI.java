/*
 * Shows a body mass index calculator screen: it reads height and weight from two text fields,
 * computes the index in metric (cm, kg) or imperial (inches, lbs) units, highlights the matching
 * band among fourteen labels and shows the healthy weight range for that height. onCreate binds
 * the views, fills in defaults of 175 and 75 and computes a first result. After that, onClick
 * routes button presses to calculation, unit switching or one of two other screens. getInputs is
 * the shared calculation path: it validates the fields, calls the unit's index and range methods,
 * then setColor. The flags isOtherUnitsPicked and isBmiCalculated and two counters carry state
 * between clicks, and ads are loaded alongside.
 */
package de.zennorel.apps.factory.bmicalculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MaleBMI extends Activity implements View.OnClickListener {

    /**
     * Only used by initializeSizes to fill the fields with default values; later calculations read
     * the text fields directly.
     */
    private double height;
    private double weight;
    /**
     * Last computed index, already truncated to two decimals by the calc methods.
     */
    private double result;

    /**
     * Seven bands with two labels each, in ascending order; setColor relies on this order, so band
     * k uses list indices 2k and 2k+1.
     */
    private int[] textViewsIds = {R.id.tvSeverely1, R.id.tvSeverely2,
                                    R.id.tvUnderWeight1, R.id.tvUnderWeight2,
                                    R.id.tvNormal1, R.id.tvNormal2,
                                    R.id.tvOverWeight1, R.id.tvOverWeight2,
                                    R.id.tvObese1, R.id.tvObese2,
                                    R.id.tvObese21, R.id.tvObese22,
                                    R.id.tvObese31, R.id.tvObese32
                                  };
    private List<TextView> textViews;

    /**
     * Toggled by onClick and getInputs; beginBmi does not set it, so the first press after start
     * takes the path without a colour reset.
     */
    private boolean isBmiCalculated = false;
    /**
     * False means cm and kg, true means inches and lbs; it picks which formula getInputs uses.
     */
    private boolean isOtherUnitsPicked = false;

    EditText editTextHeight;
    EditText editTextWeight;
    Button btnCalcBmi;
    Button btnChangeUnits;
    Button btnShowLimits;
    Button btnHealthTips;
    TextView tvYourBmi;
    TextView tvCorrectWeight;
    TextView tvHeight;
    TextView tvWeight;
    Button btnPlusHeight;
    Button btnMinusHeight;
    Button btnPlusWeight;
    Button btnMinusWeight;

    // Google Admob
    private AdView mAdView;

    private final static String LOG = "BMI Male: ";
    /**
     * Only its parity matters: odd selects imperial units, even returns to metric.
     */
    private int changeUnitsCounter = 0;
    /**
     * Reset to zero each time it reaches two, so it only ever holds 0 or 1 between presses.
     */
    private int bmiCalculationsCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_male);

        // Initialize Google AdMob
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must exist before initializeLayoutElements, which appends the band labels to it.
        textViews = new ArrayList<>();

        initializeLayoutElements();
        // Must run before beginBmi, because beginBmi parses both fields and an empty field would
        // throw NumberFormatException.
        initializeSizes();
        beginBmi();

        editTextHeight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching height clears both fields, while touching weight clears only weight;
                // both also reset the result display and band colours.
                editTextHeight.setText("");
                editTextWeight.setText("");
                resetTextViewsColor();
                tvYourBmi.setBackgroundColor(Color.parseColor("#2B5266"));
                tvYourBmi.setText("Your BMI: 0");
                tvCorrectWeight.setText("Your correct weight: ");

                v.performClick();
                Log.i(LOG, "touched!");
                // Returning false lets the EditText still handle the touch itself, so focus and
                // the cursor work as usual.
                return false;
            }
        });

        editTextWeight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextWeight.setText("");
                resetTextViewsColor();
                tvYourBmi.setBackgroundColor(Color.parseColor("#2B5266"));
                tvYourBmi.setText("Your BMI: 0");
                tvCorrectWeight.setText("Your correct weight: ");
                v.performClick();
                return false;
            }
        });
    }

    /**
     * Computes the index for the default values with the metric formula and colours its band; it
     * leaves the weight range text untouched.
     */
    private void beginBmi() {
        result = calcBmiEuropeanMetrics(Double.parseDouble(editTextHeight.getText().toString()),
                Double.parseDouble(editTextWeight.getText().toString()));

        tvYourBmi.setText("Your BMI: " + String.valueOf(result));
        setColor(result);
    }
    private void initializeSizes() {
        height = 175;
        weight = 75;

        editTextHeight.setText(String.valueOf(height));
        editTextWeight.setText(String.valueOf(weight));
    }

    private double calcBmiEuropeanMetrics(double mHeight, double mWeight) {
        // Truncates to two decimals. Example: 175 cm, 75 kg gives 75 / 3.0625 = 24.4897..., times
        // 100 is 2448.97, cast to 2448, so 24.48. A height of 0 divides to Infinity, and the int
        // cast clamps that to Integer.MAX_VALUE, giving 21474836.47.
        return ((int) (mWeight / ((mHeight / 100) * (mHeight / 100)) * 100)) / 100.0;
    }

    private double calcBmiAmericanMetrics(double mHeightInches, double mWeightlbs) {
       double mResult = (703 * mWeightlbs / (mHeightInches * mHeightInches));

        Log.i(LOG, "MRESULT: " + String.valueOf(mResult));
        mResult = ((int) (mResult * 100)) / 100.0;
        Log.i(LOG, "MRESULT 2: " + String.valueOf(mResult));

        return mResult;
    }

    private void initializeLayoutElements() {
        editTextHeight = (EditText) findViewById(R.id.editTextHeight);
        editTextWeight = (EditText) findViewById(R.id.editTextWeight);
        btnChangeUnits = (Button) findViewById(R.id.btnChangeUnits);
        btnHealthTips = (Button) findViewById(R.id.btnHealthTips);
        btnCalcBmi = (Button) findViewById(R.id.btnCalcBmi);
        btnShowLimits = (Button) findViewById(R.id.btnLimitations);
        tvYourBmi = (TextView) findViewById(R.id.tvBmiResult);
        tvCorrectWeight = (TextView) findViewById(R.id.tvBmiCorrectWeight);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        tvWeight = (TextView) findViewById(R.id.tvWeight);

        // List positions follow textViewsIds; a missing id would add null here and fail later in
        // setColor or resetTextViewsColor.
        for (int id : textViewsIds) {
            TextView textView = (TextView) findViewById(id);
            textViews.add(textView);
        }

        btnCalcBmi.setOnClickListener(this);
        btnChangeUnits.setOnClickListener(this);
        btnShowLimits.setOnClickListener(this);
        btnHealthTips.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four buttons share this listener, so the view id decides the action.
        switch(v.getId()) {
            case R.id.btnCalcBmi:
                // With valid input the presses alternate: one computes and sets the flag, the next
                // clears the band colours, recomputes and clears the flag, so the ad counter
                // advances only on every second press.
                if(isBmiCalculated) {
                    btnCalcBmi.setText("Calculate BMI!");
                    resetTextViewsColor();
                    getInputs();
                    bmiCalculationsCounter++;

                    // Two counted presses trigger an interstitial, so with valid input an ad is
                    // requested about every fourth press.
                    if(bmiCalculationsCounter == 2) {
                        startInterstitial();
                        bmiCalculationsCounter = 0;
                    }

                    isBmiCalculated = false;
                    Log.i(LOG, "if: " + String.valueOf(isBmiCalculated));
                    break;
                }

                // If the input is invalid the flag stays false, so the next press takes this
                // branch again.
                getInputs();
                Log.i(LOG, "else: " + String.valueOf(isBmiCalculated));

                break;
            case R.id.btnHealthTips:
                startHealthTipsActivity();
                break;
            case R.id.btnChangeUnits:
                tvHeight.setText("Height (inches):");
                tvWeight.setText("Weight (lbs):");
                tvYourBmi.setText("Your BMI: 0");
                tvCorrectWeight.setText("Your correct weight: ");
                resetViews();
                resetTextViewsColor();
                // Example: first press makes the counter 1, odd, so imperial labels stay; second
                // press makes it 2 and the block below restores metric labels and the flag.
                changeUnitsCounter++;
                isOtherUnitsPicked = true;

                if(changeUnitsCounter % 2 == 0) {
                    tvHeight.setText("Height (cm):");
                    tvWeight.setText("Weight (kg):");
                    isOtherUnitsPicked = false;
                    resetTextViewsColor();
                    resetViews();
                }
                break;
            case R.id.btnLimitations:
                startLimitsActivity();
                break;
            default:
                break;
        }
    }

    private void startHealthTipsActivity() {
        Intent iHealthTipsActivity = new Intent(getApplicationContext(), HealthTips.class);
        startActivity(iHealthTipsActivity);
    }

    private void startLimitsActivity() {
        Intent iLimitsActivity = new Intent(getApplicationContext(), Limits.class);
        startActivity(iLimitsActivity);
    }

    private void resetViews() {
        editTextHeight.setText("");
        editTextWeight.setText("");
        tvYourBmi.setBackgroundColor(Color.parseColor("#2B5266"));
    }

    private void resetTextViewsColor() {
        for(int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setBackgroundColor(Color.WHITE);
            textViews.get(i).setTextColor(Color.BLACK);
        }
    }

    private void getInputs() {

        // Empty fields and text that is not a number, such as a lone ".", are rejected here.
        if(isNumber(editTextHeight) && isNumber(editTextWeight)) {

            // Both branches parse the text again instead of reusing isNumber's result.
            if(!isOtherUnitsPicked) {
                result = calcBmiEuropeanMetrics(Double.parseDouble(editTextHeight.getText().toString()),
                        Double.parseDouble(editTextWeight.getText().toString()));

                tvYourBmi.setText("Your BMI: " + String.valueOf(result));
                setColor(result);
                isBmiCalculated = true;

                double[] weightResults = calcCorrectWeightEuropean(result,
                                    Double.parseDouble(editTextHeight.getText().toString()));

                // Nudges the lower bound up by a tenth, for example 56.6 to about 56.7 for 175 cm;
                // the imperial branch has no such step.
                weightResults[0] += 0.1;

                tvCorrectWeight.setText("Your correct weight: from "
                        + weightResults[0] +
                        " to " + weightResults[1] + " kg");
            } else {
                result = calcBmiAmericanMetrics(Double.parseDouble(editTextHeight.getText().toString()),
                        Double.parseDouble(editTextWeight.getText().toString()));

                tvYourBmi.setText("Your BMI: " + String.valueOf(result));
                setColor(result);
                isBmiCalculated = true;

                double[] weightResults = calcCorrectWeightAmerican(result,
                        Double.parseDouble(editTextHeight.getText().toString()));

                tvCorrectWeight.setText("Your correct weight: from "
                        + weightResults[0] +
                        " to " + weightResults[1] + " lbs");
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please enter value.", Toast.LENGTH_SHORT).show();
        }

    }

    private boolean isNumber(EditText editText) {
        try {
            // Any text Double.parseDouble accepts counts as a number, including forms such as
            // "1e2".
            Double.parseDouble(editText.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private double[] calcCorrectWeightEuropean(double mResult, double mHeight) {
        double[] limitsTab = new double[2];

        // Weights at index 18.5 and 25 for this height. Example: 175 cm gives 18.5 × 3.0625 =
        // 56.65625 and 25 × 3.0625 = 76.5625, which round down to 56.6 and 76.5.
        double downLimit = 18.5 * (mHeight / 100) * (mHeight / 100);
        double upperLimit = 25 * (mHeight / 100) * (mHeight / 100);

        limitsTab[0] = roundDouble(downLimit);
        limitsTab[1] = roundDouble(upperLimit);

        return limitsTab;
    }

    private double[] calcCorrectWeightAmerican(double mResult, double mHeight) {
        double[] limitsTab = new double[2];

        // Same bounds with the 703 factor. Example: 69 inches gives 88078.5 / 703 = 125.29 and
        // 119025 / 703 = 169.31, shown as 125.2 and 169.3.
        double downLimit = 18.5 * mHeight * mHeight / 703;
        double upperLimit = 25 * mHeight * mHeight / 703;

        limitsTab[0] = roundDouble(downLimit);
        limitsTab[1] = roundDouble(upperLimit);

        return limitsTab;
    }

    private double roundDouble(double roundedDouble) {
        // Truncates toward zero to one decimal rather than rounding: 56.65625 becomes 566.5625,
        // cast to 566, so 56.6.
        return ((int) (roundedDouble * 10)) / 10.0;
    }

    private void setColor(double result) {
        // Bands are half-open, lower bound included; for example 25.00 falls in the 25 to 30 band,
        // and 24.48 in the 18.5 to 25 band using labels 4 and 5. Earlier highlights are not
        // cleared here, so callers reset colours first when needed.
        if(result < 16.00) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#00ADD9"));
            textViews.get(0).setBackgroundColor(Color.parseColor("#00ADD9"));
            textViews.get(1).setBackgroundColor(Color.parseColor("#00ADD9"));
            textViews.get(0).setTextColor(Color.WHITE);
            textViews.get(1).setTextColor(Color.WHITE);
        } else if(result >= 16.00 && result < 18.50) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#0587C1"));
            textViews.get(2).setBackgroundColor(Color.parseColor("#0587C1"));
            textViews.get(3).setBackgroundColor(Color.parseColor("#0587C1"));
            textViews.get(2).setTextColor(Color.WHITE);
            textViews.get(3).setTextColor(Color.WHITE);
        } else if(result >= 18.50 && result < 25.00) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#2CDE00"));
            textViews.get(4).setBackgroundColor(Color.parseColor("#2CDE00"));
            textViews.get(5).setBackgroundColor(Color.parseColor("#2CDE00"));
            textViews.get(4).setTextColor(Color.WHITE);
            textViews.get(5).setTextColor(Color.WHITE);
        } else if(result >= 25.00 && result < 30.00) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#FFE100"));
            textViews.get(6).setBackgroundColor(Color.parseColor("#FFE100"));
            textViews.get(7).setBackgroundColor(Color.parseColor("#FFE100"));
            textViews.get(6).setTextColor(Color.WHITE);
            textViews.get(7).setTextColor(Color.WHITE);
        } else if(result >= 30.00 && result < 35.00) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#FF9400"));
            textViews.get(8).setBackgroundColor(Color.parseColor("#FF9400"));
            textViews.get(9).setBackgroundColor(Color.parseColor("#FF9400"));
            textViews.get(8).setTextColor(Color.WHITE);
            textViews.get(9).setTextColor(Color.WHITE);
        } else if(result >= 35.00 && result < 40.00) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#FF0000"));
            textViews.get(10).setBackgroundColor(Color.parseColor("#FF0000"));
            textViews.get(11).setBackgroundColor(Color.parseColor("#FF0000"));
            textViews.get(10).setTextColor(Color.WHITE);
            textViews.get(11).setTextColor(Color.WHITE);
        } else if(result >= 40.00) {
            tvYourBmi.setBackgroundColor(Color.parseColor("#960009"));
            textViews.get(12).setBackgroundColor(Color.parseColor("#960009"));
            textViews.get(13).setBackgroundColor(Color.parseColor("#960009"));
            textViews.get(12).setTextColor(Color.WHITE);
            textViews.get(13).setTextColor(Color.WHITE);
        }
    }

    // Interstitial Ads
    private void startInterstitial() {
        // A new ad object on each call; it is final so the listener below can show it.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        // The ad is shown only once it has loaded and while the screen is alive, else not at all.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(!isDestroyed()) {
                    interstitial.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity finishes its own teardown.
        mAdView.destroy();
        super.onDestroy();
        // An interstitial is also requested when the screen is destroyed, but none is shown then.
        startInterstitial();
    }
}
