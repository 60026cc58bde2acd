/*
 * Keeps the worksheet's brush size in step with its seek bar. Each progress change, whether from a
 * drag or from code, is stored on the activity and passed on to its drawing view. The start and
 * end of a drag do nothing.
 */
package listeners;

import android.widget.SeekBar;

import com.obrorix.grademathapp.WorksheetActivity;

/**
 * A move of the worksheet's seek bar sets the brush size.
 */
public class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

    public WorksheetActivity worksheetActivity;

    public BrushSizeChangeListener(WorksheetActivity worksheetActivity) {
        this.worksheetActivity = worksheetActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        worksheetActivity.brushSize = progress;
        worksheetActivity.drawingView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
