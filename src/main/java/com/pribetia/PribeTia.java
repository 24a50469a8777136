/*
 * Shows a full-screen red button that swaps to a pressed image, vibrates for half a second and
 * plays a buzzer when touched, then restores the raised image on release. onCreate sets fullscreen
 * before inflating the layout and then attaches the touch listener, which does all the work.
 */
package com.pribetia;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class PribeTia extends Activity
{
	private ImageButton redButton;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature has to be called before any
        // content is added.
        this.setFullscreen();
        setContentView(R.layout.main);
        redButton = (ImageButton) findViewById(R.id.redButton);
        redButton.setOnTouchListener(mTouchListener);
    }
    
    /**
     * Method to change the screen to Fullscreen, without a title bar
     * 
     */
    public void setFullscreen()
    {
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
     WindowManager.LayoutParams.FLAG_FULLSCREEN);	
    }
    
	private OnTouchListener mTouchListener = new OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				redButton.setBackgroundResource(R.drawable.redbutton_down);
				Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				myVib.vibrate(500);
				// Each press creates a new player, and create returns null on failure, hence the
				// check below.
				MediaPlayer mp = MediaPlayer.create(getBaseContext(), R.raw.buzzer);
				if(mp != null)
				{
					// free the player once the buzz has played
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer player)
						{
							player.release();
						}
					});
					mp.start();
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
				redButton.setBackgroundResource(R.drawable.redbutton_up);
			
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
	};
}
