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

/**
 * Female BMI screen with metric/imperial input, a colored result band, a healthy-weight range and
 * an interstitial ad on every second recalculation.
 */
public class FemaleBMI extends Activity implements View.OnClickListener {

	//BMI calc - entering inputs
	EditText editTextHeight, editTextWeight;
	
	//buttons needed in the menu
	Button btnChangeUnits, btnMinusHeight, btnMinusWeight,btnPlusHeight, btnPlusWeight, btnCalcBmi, btnHealthTips, btnShowLimits;
	
	//during inserting inputs and showing the result in european or american metrics
	private double height, weight, result;
	
	//tells us whether bmi was already calculated or not
	private boolean isBmiCalculated = false;
	
	//default unit is european metrics, changed by the button
	private boolean isOtherUnitsPicked = false;
	
	//counts presses of the change units button
	private int changeUnitsCounter = 0;
	
	//displays the result
	TextView tvYourBmi, tvCorrectWeight, tvHeight, tvWeight;
	
	//many TextViews that has background colored on the result od Bmi
	private List<TextView> textViews; 
	
	private static final String LOG = "BMI Male: ";
	
	// ads declarations
	private AdView mAdView;
	
	// takes care of counting bmi calculations and displays ad each 2 bmi's
	int bmiCalculationsCounter = 0;
	
	// text views IDs to perform a loop and add each text view to table 
	private static final int[] TEXT_VIEW_IDS = {R.id.tvSeverely1, R.id.tvSeverely2, R.id.tvUnderWeight1, 
		R.id.tvUnderWeight2, R.id.tvNormal1, R.id.tvNormal2, R.id.tvOverWeight1, R.id.tvOverWeight2,
		R.id.tvObese1, R.id.tvObese2, R.id.tvObese21, R.id.tvObese22, R.id.tvObese31, R.id.tvObese32};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Layout must be set before any findViewById call.
		setContentView(R.layout.main_female);
	
		// ads codes
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// instantiate text views table
		textViews = new ArrayList<TextView>();
		
		// declarations of elements
		initializeLayoutElements();
		
		// assigns values to input values
		initializeSizes();
		
		//calculating BMI
		beginBmi();
		
		//touching an input clears it and resets the result views
		editTextHeight.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching height clears both fields, while touching weight clears only weight.
				// This runs for every MotionEvent of the gesture, not once per tap.
				editTextHeight.setText("");
				editTextWeight.setText("");
				resetTextViewsColor();
				tvYourBmi.setBackgroundColor(Color.parseColor("#FF6A85"));
				tvYourBmi.setText("Your BMI: 0");
				tvCorrectWeight.setText("Your correct weight: ");
				v.performClick();
				Log.i(LOG, "touched!");
				// Returning false lets the EditText still handle the touch for focus and the
				// keyboard.
				return false;
			}
		});
		
		editTextWeight.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editTextWeight.setText("");
				resetTextViewsColor();
				tvYourBmi.setBackgroundColor(Color.parseColor("#FF6A85"));
				tvYourBmi.setText("Your BMI: 0");
				tvCorrectWeight.setText("Your correct weight: ");
				v.performClick();
				return false;
				
			}
		});
	}

	/**
	 * Parses the values that initializeSizes just wrote, so it must run after it. With 175 and 75
	 * the screen opens at 24.48. isBmiCalculated stays false here.
	 */
	private void beginBmi() {
		// begin BMI calc
		
		result = calcBmiEuropeanMetrics(Double.parseDouble(editTextHeight.getText().toString()), Double.parseDouble(editTextWeight.getText().toString()));
		tvYourBmi.setText("Your BMI: " + String.valueOf(result));
		setColor(result);
		
	}

	private void initializeSizes() {
		
		// at very beginning 
		height = 175.0;
	    weight = 75.0;
		editTextHeight.setText(String.valueOf(height));	
		editTextWeight.setText(String.valueOf(weight));
		
	}
	
	// method that calulates BMI in european metrics
	private double calcBmiEuropeanMetrics (double mHeight, double mWeight){
		// The int cast truncates to two decimals rather than rounding: 175 cm and 75 kg give 75 /
		// 3.0625 = 24.4897, then 2448 / 100 = 24.48. A height of 0 gives Infinity, which the cast
		// clamps to Integer.MAX_VALUE, so the result is 21474836.47.
		return (double) ((int)(mWeight / ((mHeight / 100) * (mHeight / 100)) * 100)) / 100;
		
	}
	// method that calculates BMI in american metrics
	private double calcBmiAmericanMetrics (double mHeightInches, double mWeightlbs){
		
		double mResult = (703 * mWeightlbs) / (mHeightInches * mHeightInches);
		Log.i(LOG, "MRESULT: " + String.valueOf(mResult));
		
				// The cast applies to mResult * 100 only, and the division by 100.0 keeps the
				// decimals. For example, 69 in and 165 lbs give 115995 / 4761 = 24.3636, which
				// becomes 24.36.
				mResult = (int)(mResult * 100) / (double)100;
		Log.i(LOG, "MRESULT 2: " + String.valueOf(mResult));
		return mResult;
		
	}

	// method that declares all layout elements to keep it tidy
	private void initializeLayoutElements(){
		// initialize interface objects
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
		
		// loop that adds each text view to table
		for (int id : TEXT_VIEW_IDS) {
			// Loop order fixes the list indexes that setColor uses, so the list must be built
			// before any call to setColor.
			TextView textView = (TextView) findViewById(id);
			textViews.add(textView);
		}
		
		// set Onclick listeners
		btnCalcBmi.setOnClickListener(this);
		btnChangeUnits.setOnClickListener(this);
		btnShowLimits.setOnClickListener(this);
		btnHealthTips.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnChangeUnits: 
			
			tvHeight.setText("Height (inches):");
			tvWeight.setText("Weight (lbs):");
			tvYourBmi.setText("Your BMI: 0");
			tvCorrectWeight.setText("Your correct weight: ");
			// Clears both inputs, so values are never reinterpreted in the new units.
			resetViews(); 
			resetTextViewsColor();
			changeUnitsCounter++;
			isOtherUnitsPicked = true;
			
		// An odd counter means imperial and an even counter means metric. On every second press
		// the imperial setup above is undone.
		if (changeUnitsCounter % 2 == 0) {
				
				tvHeight.setText("Height (cm):");
				tvWeight.setText("Weight (kg):");
				isOtherUnitsPicked = false;
				resetTextViewsColor();
				resetViews(); 
			}
		
			break;
			
		case R.id.btnHealthTips: 
			startHealthTipsActivity();
			break;
		case R.id.btnLimitations: 
			startLimitsActivity();
			break;
		case R.id.btnCalcBmi: 
			
			// When a result is already shown, the inputs are recalculated and counted, and
			// isBmiCalculated goes back to false. Only these clicks advance the ad counter.
			if (isBmiCalculated) {
				btnCalcBmi.setText("Calculate BMI!");
				resetTextViewsColor();
				getInputs();
				bmiCalculationsCounter++;
				
				// The counter is reset to 0, so an interstitial starts on every second counted
				// recalculation.
				if (bmiCalculationsCounter == 2) {
					startInterstitial();
					bmiCalculationsCounter = 0;
				}
				isBmiCalculated = false;
				Log.i(LOG, "if: " + String.valueOf(isBmiCalculated));
			} else {
				getInputs();
				Log.i(LOG, "else: " + String.valueOf(isBmiCalculated));
			}
			break;
		default: 
			break;
		}
	
	}	

	private void startHealthTipsActivity(){
		
		Intent iHealthTipsActivity = new Intent(getApplicationContext(),HealthTipsFemale.class);
		startActivity(iHealthTipsActivity);
		
	}

	private void startLimitsActivity(){
		
		Intent iLimitsActivity = new Intent(getApplicationContext(),LimitsFemale.class);
		startActivity(iLimitsActivity);
		
	}

	// cleans all numerical inputs and sets the result view to default setting
	private void resetViews() {
	
		editTextHeight.setText("");
		editTextWeight.setText("");
		tvYourBmi.setBackgroundColor(Color.parseColor("#2B5266"));

	}
	
	// loop that sets the default backgrounds and color text
	private void resetTextViewsColor() {
		
		for (int i=0; i < textViews.size(); i++) {
			
			textViews.get(i).setBackgroundColor(Color.WHITE);
			textViews.get(i).setTextColor(Color.BLACK);
		}
	}
	
	// gets inputs from user and validates them, also calculates BMI, set bg color and displays it and displays correct weight
	private void getInputs() {
		
		// Empty fields and text that is not a number, such as a lone ".", are caught here.
		if (!isNumber(editTextHeight) || !isNumber(editTextWeight)){
			
			Toast.makeText(getApplicationContext(), "Please enter value." , Toast.LENGTH_SHORT).show();
			
		} else {
			
			if (isOtherUnitsPicked == false) {

				result = calcBmiEuropeanMetrics(Double.parseDouble(editTextHeight.getText().toString()), Double.parseDouble(editTextWeight.getText().toString()));
				
				tvYourBmi.setText("Your BMI: " + String.valueOf(result));
				setColor(result);
				isBmiCalculated = true;
				
				double[] weightResults = calcCorrectWeightEuropean(result, Double.parseDouble(editTextHeight.getText().toString()));
				// Only the metric lower bound gets this. Truncation makes 175 cm give 56.6 kg,
				// which is BMI 18.48 and below the 18.5 limit. Adding 0.1 gives 56.7 kg, which is
				// BMI 18.51.
				weightResults[0] += 0.1;
				tvCorrectWeight.setText("Your correct weight: from " + weightResults[0] + " to " + weightResults[1] + " kg");
			
			} else {
				
				result = calcBmiAmericanMetrics(Double.parseDouble(editTextHeight.getText().toString()), Double.parseDouble(editTextWeight.getText().toString()));
				
				tvYourBmi.setText("Your BMI: " + String.valueOf(result));
				setColor(result);
				isBmiCalculated = true;
				
				double [] weightResults = calcCorrectWeightAmerican(result, Double.parseDouble(editTextHeight.getText().toString()));
				tvCorrectWeight.setText("Your correct weight: from " + weightResults[0] + " to " + weightResults[1] + " lbs");
				
			}
			
		}
	
	}
	
	private boolean isNumber(EditText editText) {
		try {
			Double.parseDouble(editText.getText().toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	// calculates correct weight in european metrics
	private double[] calcCorrectWeightEuropean(double mResult, double mHeight){
		
		double[] limitsTab = new double[2];
		double downLimit = (18.5 * (mHeight / 100) * (mHeight / 100));
		double upperLimit = (25.0 * (mHeight / 100) * (mHeight / 100));
		limitsTab[0] = roundDouble(downLimit);
		limitsTab[1] = roundDouble(upperLimit);
		
		return limitsTab;
	}
	
	// calulates correct weight in american metrics
	private double[] calcCorrectWeightAmerican(double mResult, double mHeight){
		double[] limitsTab = new double[2];
		// Normal range is BMI 18.5 to 25 solved for weight. For 69 in, that is 88078.5 / 703 =
		// 125.2 and 119025 / 703 = 169.3 lbs.
		double downLimit = (18.5 * mHeight * mHeight) / 703;
		double upperLimit = (25.0 * mHeight * mHeight) / 703;
		
		limitsTab[0] = roundDouble(downLimit);
		limitsTab[1] = roundDouble(upperLimit);
		
		return limitsTab;
	}
	
	private double roundDouble (double roundedDouble) {
		// Truncates to one decimal: 25 * 3.0625 = 76.5625 becomes 76.5.
		return (int)(roundedDouble * 10) / (double)10;
		
	}
	// sets color background according to results of bmi
	private void setColor(double result) {
		
		// Each band highlights the pair of views at indexes 2k and 2k+1, so the order of
		// TEXT_VIEW_IDS must match these bands. Earlier highlights are not cleared here. A NaN
		// result, such as 0 / 0, matches no branch.
		if (result < 16) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#00ADD9"));
			textViews.get(0).setBackgroundColor(Color.parseColor("#00ADD9"));
			textViews.get(1).setBackgroundColor(Color.parseColor("#00ADD9"));
			textViews.get(0).setTextColor(Color.WHITE);
			textViews.get(1).setTextColor(Color.WHITE);
			
		} else if (result >= 16 && result < 18.5) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#0587C1"));
			textViews.get(2).setBackgroundColor(Color.parseColor("#0587C1"));
			textViews.get(3).setBackgroundColor(Color.parseColor("#0587C1"));
			textViews.get(2).setTextColor(Color.WHITE);
			textViews.get(3).setTextColor(Color.WHITE);
			
		} else if (result >=18.5 && result < 25) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#2CDE00"));
			textViews.get(4).setBackgroundColor(Color.parseColor("#2CDE00"));
			textViews.get(5).setBackgroundColor(Color.parseColor("#2CDE00"));
			textViews.get(4).setTextColor(Color.WHITE);
			textViews.get(5).setTextColor(Color.WHITE);
			
		} else if (result >= 25.0 && result < 30.0) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#FFE100"));
			textViews.get(6).setBackgroundColor(Color.parseColor("#FFE100"));
			textViews.get(7).setBackgroundColor(Color.parseColor("#FFE100"));
			textViews.get(6).setTextColor(Color.WHITE);
			textViews.get(7).setTextColor(Color.WHITE);
			
		} else if (result >= 30.0 && result < 35.0) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#FF9400"));
			textViews.get(8).setBackgroundColor(Color.parseColor("#FF9400"));
			textViews.get(9).setBackgroundColor(Color.parseColor("#FF9400"));
			textViews.get(8).setTextColor(Color.WHITE);
			textViews.get(9).setTextColor(Color.WHITE);
			
		} else if (result >= 35.0 && result < 40.0) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#FF0000"));
			textViews.get(10).setBackgroundColor(Color.parseColor("#FF0000"));
			textViews.get(11).setBackgroundColor(Color.parseColor("#FF0000"));
			textViews.get(10).setTextColor(Color.WHITE);
			textViews.get(11).setTextColor(Color.WHITE);
		}  else if (result >= 40.0) {
			
			tvYourBmi.setBackgroundColor(Color.parseColor("#960009"));
			textViews.get(12).setBackgroundColor(Color.parseColor("#960009"));
			textViews.get(13).setBackgroundColor(Color.parseColor("#960009"));
			textViews.get(12).setTextColor(Color.WHITE);
			textViews.get(13).setTextColor(Color.WHITE);
		}	
	}
	
	//ads codes and methods
	private void startInterstitial(){
		 
	     final InterstitialAd interstitial = new InterstitialAd(this);
	     interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	     // Create ad request.
	     AdRequest adRequest = new AdRequest.Builder().build();
	     // Begin loading your interstitial.
	     interstitial.loadAd(adRequest);
	     
	     // Set Ad Listener to use the callbacks below
	     interstitial.setAdListener(new AdListener () {
	         @Override
	         public void onAdLoaded() {
	             super.onAdLoaded();
	             // Shown only once loaded and while this screen is alive, else nothing appears.
	             if (!isDestroyed()) {
	                 interstitial.show();
	             }
	         }
	     });
	}	
	
	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
		startInterstitial();
	}


}
