/*
 * Runs a three-reel slot screen on top of ScratchPrefs, which holds the remaining spin count
 * (getNewGame) and the coin total (getWinPrice). onCreate shows both values and fills each wheel
 * with the same five scaled images. When the stored count is not zero, the spin button disables
 * itself and scrolls all three wheels; otherwise it opens the no-slot dialog. The win and lose
 * dialogs each charge one spin when dismissed; the win dialog also adds its points and logs an
 * entry. Both then relaunch this activity so the new values are read afresh.
 */
package com.app.garenafire.freediamond;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scratch.helpers.AbstractViewAdapter;
import app.scratch.helpers.BounceInterpolator;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Activity_MatchMachine extends AppCompatActivity {

	public ImageView backButton;
	public int	slotsLeft = 0;
	public int coins = 0;
	public EventLogger tracker;
	public TextView spinButton;
	public TextView slotLeftText;
	public ScratchPrefs coinStore;
	public TextView coinsText;
	public Activity activity;

	@Override
	public void onBackPressed() {
		// Back is ignored while spinning is true.
		if(!spinning){
			ExitHelper.onExit();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchmachine_activity);
		this.activity = this;
		this.coinStore = new ScratchPrefs(this);

		getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		this.tracker = new EventLogger(this);

		this.backButton = findViewById(R.id.img_back);
		this.backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Activity_MatchMachine.this.onBackPressed();
			}
		});

		this.coinsText = findViewById(R.id.txt_total_coin);
		// Concatenating with an empty string turns the stored total into text.
		this.coinsText.setText("" + this.coinStore.getWinPrice());

		this.slotLeftText = findViewById(R.id.free_tvSlotLeft);
		 this.spinButton = findViewById(R.id.free_btnSpin);

		this.slotLeftText.setText("Slot Left : " + this.coinStore.getNewGame());

		setupWheel(R.id.free_wheelView1);
		setupWheel(R.id.free_wheelView2);
		setupWheel(R.id.free_wheelView3);

		this.spinButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// With zero stored spins only the dialog appears; the button is disabled to block
				// a second tap, and nothing in this class enables it again before a dialog
				// relaunches the screen.
				if (coinStore.getNewGame() != 0) {
					spinButton.setEnabled(false);
					spinWheel(R.id.free_wheelView1);
					spinWheel(R.id.free_wheelView2);
					spinWheel(R.id.free_wheelView3);
				} else {
					showNoSlotDialog();
				}
			}
		});
	}

	/**
	 * Supplies the five reel images, each decoded once when the adapter is built.
	 */
	public class ImageAdapter extends AbstractViewAdapter {
		public final int[] imageIds = { R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4,
				R.drawable.i5 };
		public final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(130, 130);
		public Context context;
		/**
		 * Soft references let the runtime reclaim the bitmaps under memory pressure.
		 */
		public List<SoftReference<Bitmap>> bitmaps;

		public ImageAdapter(Context context) {
			this.context = context;
			this.bitmaps = new ArrayList(this.imageIds.length);
			int index = 0;
			while (index < this.imageIds.length) {
				this.bitmaps.add(new SoftReference(loadBitmap(this.imageIds[index])));
				index++;
			}
		}

		/**
		 * Decodes at full size, scales to the 130x130 item size, then recycles the source since
		 * only the scaled copy is kept.
		 */
		public final Bitmap loadBitmap(int resId) {
			Bitmap source = BitmapFactory.decodeResource(this.context
					.getResources(), resId);
			Bitmap scaled = Bitmap.createScaledBitmap(source, 130,
					130, true);
			source.recycle();
			return scaled;
		}
	}

	public boolean spinning = false;

	/**
	 * Empty handler; item changes need no action here.
	 */
	public Activity_WheelView.ItemChangeListener scrollListener = new Activity_WheelView.ItemChangeListener() {

		public void onItemChanged(
				Activity_WheelView wheel,
				int oldIndex, int newIndex) {
		}
	};

	public Activity_WheelView findWheel(int id) {
		return findViewById(id);
	}

	public final void setupWheel(int id) {
		Activity_WheelView wheel = findWheel(id);
		wheel.setViewAdapter(new ImageAdapter(this));
		// (int) (10 * random) gives a start item from 0 to 9.
		wheel.setCurrentItem((int) (10.0D * Math.random()));
		wheel.addItemChangeListener(this.scrollListener);
		// Only the third wheel is given stopListener.
		if (id == R.id.free_wheelView3) {
			wheel.addSpinListener(this.stopListener);
		}
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setVisibleItems(5);
	}

	public void bounceClick(View v) {
		final Animation animation = AnimationUtils.loadAnimation(
				this, R.anim.bounce_click);
		animation.setInterpolator(new BounceInterpolator(0.1D, 10.0D));
		v.startAnimation(animation);
	}

	public void spinWheel(int id) {
		Activity_WheelView wheel = findWheel(id);
		// Distance is (int) (50 * random) - 350, so -350 to -301; random 0.5 gives -325. Each call
		// draws its own value, so the reels can stop at different offsets.
		wheel.scroll((int) (50.0D * Math.random()) - 350, 7000);
	}

    /**
     * Sent as the entry value when a win is logged.
     */
    public int winSlot = 5;

	public Activity_WheelView.SpinListener stopListener = new Activity_WheelView.SpinListener() {
		public Activity_MatchMachine getOwner() {
			return Activity_MatchMachine.this;
		}
	};

	public void showWinDialog(Activity targetActivity, String title,
			String message, final int points) {
		// Any failure while building or showing the dialog is printed and the dialog is abandoned.
		try {
			playSound(R.raw.dialog);
			View dialogView = LayoutInflater.from(targetActivity).inflate(
					R.layout.winpoints_activity,
					(ViewGroup) targetActivity
							.findViewById(android.R.id.content), false);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					targetActivity);
			builder.setView(dialogView);
			final AlertDialog dialog = builder.create();
			// Not cancelable, so leaving it goes through OK, which charges the spin.
			dialog.setCancelable(false);
			dialog.show();
			final TextView okButton = (TextView) dialogView
					.findViewById(R.id.free_btnOk);
			TextView titleText = (TextView) dialogView
					.findViewById(R.id.free_tvTitle);
			TextView descriptionText = (TextView) dialogView
					.findViewById(R.id.tvDescription);
			titleText.setText(title);
			descriptionText.setText(message);
			okButton.setText("Add To Wallet");
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					bounceClick(okButton);
					dialog.dismiss();
					// A stored count of 3, a total of 100 and 50 points become 2 spins and 150
					// coins; slotsLeft and coins only mirror the values written.
					slotsLeft = (coinStore.getNewGame() - 1);
					coinStore.setNewGame(slotsLeft);
					coins = (points + coinStore.getWinPrice());
					coinStore.setWinPrice(coins);
					// A zero-point win still charges the spin but logs nothing.
					if (points != 0) {
						tracker.addEntry("Slot to win", winSlot + "", getTimestamp(), "", "no");
					}
 					// Starting a new instance and finishing this one rebuilds the screen, so
 					// onCreate rereads the stored values and the spin button is enabled again.
 					Intent intent = new Intent(Activity_MatchMachine.this, Activity_MatchMachine.class);
					startActivity(intent);
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playSound(int res) {
		try {
			MediaPlayer player = MediaPlayer.create(this, res);
			player.setLooping(false);
			player.setVolume(100.0f, 100.0f);
			player.start();
			// The player stops and releases itself once the sound ends; an IllegalStateException
			// is printed, not rethrown.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.stop();
					player.release();
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	public String getTimestamp() {
		// 12-hour clock with an AM/PM marker, formatted in the default locale.
		return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
	}

	public void showLoseDialog() {
		playSound(R.raw.dialog);
		View dialogView = LayoutInflater.from(this.activity).inflate(
				R.layout.winpoints_activity,
				(ViewGroup) this.activity
						.findViewById(android.R.id.content), false);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.activity);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
		final TextView okButton = (TextView) dialogView
				.findViewById(R.id.free_btnOk);

		((TextView) dialogView.findViewById(R.id.free_tvTitle))
				.setText("Ooops");

		((TextView) dialogView.findViewById(R.id.tvDescription))
				.setText("Better luck next time!");

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				bounceClick(okButton);
				dialog.dismiss();
				// A loss charges one spin and adds no coins before relaunching.
				slotsLeft = (coinStore.getNewGame() - 1);
				coinStore.setNewGame(slotsLeft);
				Intent intent = new Intent(Activity_MatchMachine.this,Activity_MatchMachine.class);
				startActivity(intent);
				Activity_MatchMachine.this.finish();
			}
		});
	}

	public void showNoSlotDialog() {
		final AlertDialog.Builder ab = new AlertDialog.Builder(this);

		LayoutInflater li = getLayoutInflater();
		View v = li.inflate(R.layout.dcoinadd, null);
		ab.setView(v);
		ab.setCancelable(false);

		Button ok = v.findViewById(R.id.savemoney);
		ok.setText("OK");
		TextView text = v.findViewById(R.id.msg);

		text.setText("आपके खाते में Slot समाप्त हो गई हे. कल आपको नई Slot दिए जायेंगे।");

		final AlertDialog dialog = ab.create();
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancels the dialog, then goes through onBackPressed, which closes the screen
				// unless a spin is running.
				dialog.cancel();
				onBackPressed();
			}
		});
		dialog.show();
	}
}
