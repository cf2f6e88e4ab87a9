/*
 * Runs every BMI screen check twice, once for each row of screens(): a row names the screen to
 * start, the two screens its buttons should open and the background expected on a cleared result.
 * Before each test a fresh activity is built and set up, and the controller and screen fields hold
 * it for that test only. Tests change the screen only through enter, press and touch, and read it
 * back through text and background. Toast and dialog checks read Robolectric's shadow records
 * rather than the screen.
 */
package de.zennorel.apps.factory.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each feature of the BMI screens, run on MaleBMI and on FemaleBMI as the launcher starts them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BmiScreenTest {

    /**
     * The {0} pattern labels each run by its screen class; the colour strings stay strings here
     * and become ints in the constructor.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(
                new Object[] {MaleBMI.class, HealthTips.class, Limits.class, "#2B5266"},
                new Object[] {FemaleBMI.class, HealthTipsFemale.class, LimitsFemale.class, "#FF6A85"});
    }

    private final Class<? extends Activity> screenClass;
    private final Class<? extends Activity> healthTipsClass;
    private final Class<? extends Activity> limitsClass;
    /**
     * The int form of the row's colour string, so it can be compared directly with
     * ColorDrawable.getColor() in background().
     */
    private final int clearedResultColor;

    /**
     * Kept so the interstitial test can destroy the same activity that screen points at.
     */
    private ActivityController<? extends Activity> controller;
    private Activity screen;

    public BmiScreenTest(Class<? extends Activity> screenClass, Class<? extends Activity> healthTipsClass,
            Class<? extends Activity> limitsClass, String clearedResultColor) {
        this.screenClass = screenClass;
        this.healthTipsClass = healthTipsClass;
        this.limitsClass = limitsClass;
        this.clearedResultColor = Color.parseColor(clearedResultColor);
    }

    @Before
    public void startScreen() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // layout, the start-up result and the banner exist before any test body runs.
        controller = Robolectric.buildActivity(screenClass).setup();
        screen = controller.get();
    }

    @Test
    public void opensWithTheDefaultResultAndBanner() {
        assertEquals("175.0", text(R.id.editTextHeight));
        assertEquals("75.0", text(R.id.editTextWeight));
        // 75 / 1.75² is 24.4898, so the expected 24.48 means the result is cut, not rounded, to
        // two decimals.
        assertEquals("Your BMI: 24.48", text(R.id.tvBmiResult));
        assertBand(R.id.tvNormal1, R.id.tvNormal2, "#2CDE00");
        // AdView.loadAd writes "Ad" into the banner, so this checks that the banner was loaded
        // during start-up.
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void calculatesInCentimetresAndKilograms() {
        enter("180", "100");
        press(R.id.btnCalcBmi);

        // 100 / 1.8² = 100 / 3.24 = 30.864, shown as 30.86, which falls in the obese band.
        assertEquals("Your BMI: 30.86", text(R.id.tvBmiResult));
        assertBand(R.id.tvObese1, R.id.tvObese2, "#FF9400");
        assertEquals("Your correct weight: from 60.0 to 81.0 kg", text(R.id.tvBmiCorrectWeight));
    }

    @Test
    public void changesToInchesAndPoundsAndBack() {
        press(R.id.btnChangeUnits);
        assertEquals("Height (inches):", text(R.id.tvHeight));
        assertEquals("Weight (lbs):", text(R.id.tvWeight));
        // Switching units empties the height field and resets the result rather than converting
        // 175.0 cm.
        assertEquals("", text(R.id.editTextHeight));
        assertEquals("Your BMI: 0", text(R.id.tvBmiResult));

        enter("69", "165");
        press(R.id.btnCalcBmi);
        // The usual imperial formula 703 × 165 / 69² = 115995 / 4761 gives about 24.36.
        assertEquals("Your BMI: 24.36", text(R.id.tvBmiResult));
        assertEquals("Your correct weight: from 125.2 to 169.3 lbs", text(R.id.tvBmiCorrectWeight));

        press(R.id.btnChangeUnits);
        assertEquals("Height (cm):", text(R.id.tvHeight));
        assertEquals("Weight (kg):", text(R.id.tvWeight));
        enter("175", "75");
        press(R.id.btnCalcBmi);
        assertEquals("Your BMI: 24.48", text(R.id.tvBmiResult));
        assertEquals("Your correct weight: from 56.7 to 76.5 kg", text(R.id.tvBmiCorrectWeight));
    }

    @Test
    public void asksForAValueWhenAFieldIsEmptyOrNotANumber() {
        // The first press has an empty weight and the second has "." as the height, which is not a
        // number; each should raise the toast and keep the start-up result.
        enter("175", "");
        press(R.id.btnCalcBmi);
        enter(".", "75");
        press(R.id.btnCalcBmi);

        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter value.", ShadowToast.getTextOfLatestToast());
        assertEquals("Your BMI: 24.48", text(R.id.tvBmiResult));
    }

    @Test
    public void touchingWeightClearsItAndTouchingHeightClearsBoth() {
        // touch() sends only ACTION_DOWN, so the clearing must already happen on that event, with
        // no click.
        touch(R.id.editTextWeight);
        assertEquals("175.0", text(R.id.editTextHeight));
        assertEquals("", text(R.id.editTextWeight));
        assertEquals("Your BMI: 0", text(R.id.tvBmiResult));
        // The cleared result takes the row's colour rather than white, while the band labels go
        // back to white.
        assertEquals(clearedResultColor, background(R.id.tvBmiResult));
        assertEquals(Color.WHITE, background(R.id.tvNormal1));

        enter("180", "100");
        touch(R.id.editTextHeight);
        assertEquals("", text(R.id.editTextHeight));
        assertEquals("", text(R.id.editTextWeight));
        assertEquals("Your correct weight: ", text(R.id.tvBmiCorrectWeight));
    }

    @Test
    public void bandLowerBoundsAreInclusiveAndARecalculationClearsTheOldBand() {
        // 200 cm and 100 kg give exactly 100 / 4 = 25.0, the overweight lower bound; 74 kg then
        // gives exactly 18.5, the normal lower bound.
        enter("200", "100");
        press(R.id.btnCalcBmi);
        assertEquals("Your BMI: 25.0", text(R.id.tvBmiResult));
        assertBand(R.id.tvOverWeight1, R.id.tvOverWeight2, "#FFE100");

        enter("200", "74");
        press(R.id.btnCalcBmi);
        assertEquals("Your BMI: 18.5", text(R.id.tvBmiResult));
        assertBand(R.id.tvNormal1, R.id.tvNormal2, "#2CDE00");
        // The overweight band set by the first press must be white again after the second press.
        assertEquals(Color.WHITE, background(R.id.tvOverWeight1));
    }

    @Test
    public void healthTipsOpensItsScreen() {
        assertOpens(R.id.btnHealthTips, healthTipsClass, "Health tips");
    }

    @Test
    public void limitationsOpensItsScreen() {
        assertOpens(R.id.btnLimitations, limitsClass, "Limitations of the BMI");
    }

    @Test
    public void interstitialShowsOnEverySecondCountedRecalculationButNotAfterDestroy() {
        // The first press follows the start-up result, so it is not counted; the presses after a
        // shown result are.
        for (int i = 0; i < 3; i++) {
            press(R.id.btnCalcBmi);
            // Idling runs the load callback that InterstitialAd posts to the main looper; without
            // it no load would complete before the next press.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());

        press(R.id.btnCalcBmi);
        shadowOf(Looper.getMainLooper()).idle();
        assertAdShown();

        // Forgets the ad just shown, so the final check sees only dialogs raised after destroy.
        ShadowDialog.reset();
        controller.destroy();
        // A load still queued on the looper when the screen is destroyed must not end in a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void assertAdShown() {
        // With no dialog shown this is null, and the next line throws before any assertion
        // message.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // InterstitialAd.show() sets a single TextView as the dialog content, so it is the first
        // child of android.R.id.content.
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString());
    }

    private void assertOpens(int buttonId, Class<? extends Activity> expected, String heading) {
        press(buttonId);
        // Robolectric records started intents instead of launching them, so the target is read
        // from the shadow and then built by hand below.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());

        // Building with the captured intent gives the new screen exactly what the button sent.
        Activity opened = Robolectric.buildActivity(expected, started).setup().get();
        // Expects the opened layout's root to be a container whose first child is the heading
        // TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith(heading));
    }

    private void assertBand(int nameId, int rangeId, String color) {
        int expected = Color.parseColor(color);
        assertEquals(expected, background(R.id.tvBmiResult));
        assertEquals(expected, background(nameId));
        assertEquals(expected, background(rangeId));
        // Besides the shared background, the band's name label must switch to white text.
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(nameId)).getCurrentTextColor());
    }

    private void enter(String height, String weight) {
        ((TextView) screen.findViewById(R.id.editTextHeight)).setText(height);
        ((TextView) screen.findViewById(R.id.editTextWeight)).setText(weight);
    }

    private void press(int id) {
        // performClick runs the click listener directly, with no touch events involved.
        screen.findViewById(id).performClick();
    }

    private void touch(int id) {
        // The arguments are downTime, eventTime, action, x, y and metaState: one ACTION_DOWN at
        // 0,0, which reaches an OnTouchListener that performClick would skip.
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Fails with a ClassCastException when the background is not a plain colour drawable.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }
}
