package listeners;

import android.speech.tts.TextToSpeech;

import com.obrorix.grademathapp.TutorialPageBasedActivity;

import java.util.Locale;

/**
 * Once the speech engine is ready, reads the tutorial's current page aloud.
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {

    public TutorialPageBasedActivity tutorialActivity;

    public TtsInitListener(TutorialPageBasedActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tutorialActivity.tts.setLanguage(Locale.US);
            // soundText follows the current pageNumber.
            tutorialActivity.loadTutorialData();
            tutorialActivity.tts.speak(tutorialActivity.soundText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
