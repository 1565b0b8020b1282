package com.us.you.laugh.you.lose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.vending.billing.InAppBillingService;
import com.parse.ParseProcess;
import com.us.you.laugh.you.lose.manager.resourceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: starts gameActivity in Robolectric as a device would (its permissions granted,
 * the store's billing service beside it), lets time pass for the engine and the server, touches the render view,
 * presses back, plays the shown video, and tells what the screen shows.
 */
public class Game {
	/**
	 * Seconds per frame, matching the 16 ms that frame() lets pass.
	 */
	private static final float FRAME = 0.016f;

	public final ActivityController<gameActivity> controller;
	public final gameActivity activity;
	private int logsShown = 0;

	private Game(Intent intent) {
		// Tests share one JVM, so Parse from the last game must go first.
		ParseProcess.reset();
		Application application = RuntimeEnvironment.getApplication();
		// A device grants the manifest's normal permissions when the game is installed.
		shadowOf(application).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
		// Same intent as gameActivity binds, so mService gets connected.
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService());
		// setup() runs create, start, resume and makes the activity visible.
		controller = Robolectric.buildActivity(gameActivity.class, intent).setup();
		activity = controller.get();
		// tap scales by the render view's size, so wait until it is laid out. The wait is at most
		// a second and is not asserted.
		passUntil(() -> activity.surfaceView.getWidth() > 0, 1);
	}

	public static Game start() {
		return new Game(new Intent(RuntimeEnvironment.getApplication(), gameActivity.class));
	}

	public static Game start(Intent intent) {
		return new Game(intent);
	}

	/** Lets the seconds pass on the main looper's clock, giving the server time to answer. */
	public void pass(float seconds) {
		// Counts frames, not clock time: 1 s is about 63 frames of 16 ms.
		for (float t = 0; t < seconds; t += FRAME) {
			frame();
		}
	}

	/** Lets time pass until the condition holds, at most the seconds; tells whether it held. */
	private boolean passUntil(BooleanSupplier condition, float seconds) {
		for (float t = 0; t < seconds; t += FRAME) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
		}
		// Checked once more after the last frame.
		return condition.getAsBoolean();
	}

	/** Lets time pass until the condition holds, at most the seconds, or fails with the screen. */
	public void await(BooleanSupplier condition, float seconds) {
		if (!passUntil(condition, seconds)) {
			throw new AssertionError("waited " + seconds + " s in vain\n" + screen());
		}
	}

	/** One frame, keeping pace with real time so that the server's answers come when they would. */
	private void frame() {
		long start = System.nanoTime();
		// Runs what falls due on the looper in 16 ms. The rest of the 16 ms is slept in real time
		// so network answers can arrive; if idling took longer, there is no sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		try {
			Thread.sleep(Math.max(0, 16 - (System.nanoTime() - start) / 1000000));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** A touch, down and up, on the render view at camera coordinates (y up). */
	public void tap(float x, float y) {
		View view = activity.surfaceView;
		float viewX = x * view.getWidth() / gameConstants.cameraWidth;
		// Camera y points up and view y down. Example: a 480 px view and a 480 camera turn y 35
		// into 445.
		float viewY = view.getHeight() - y * view.getHeight() / gameConstants.cameraHeight;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		// Up 50 ms after down at the same point reads as a tap, not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
		pass(0.1f);
	}

	/** Taps the centre of the first shown entity that the words name (a text, or a sprite's texture). */
	public void tap(String words) {
		Entity entity = find(words);
		if (entity == null) {
			throw new AssertionError("nothing shows " + words + "\n" + screen());
		}
		float[] centre = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		tap(centre[0], centre[1]);
	}

	public void back() {
		// Only a key down is sent, straight to onKeyDown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pass(0.1f);
	}

	public void type(String text) {
		for (EditText edit : views(EditText.class)) {
			// Only visible fields get the text; setText runs their watchers.
			if (edit.getVisibility() == View.VISIBLE) {
				edit.setText(text);
			}
		}
		pass(0.1f);
	}

	public VideoView video() {
		List<VideoView> videos = views(VideoView.class);
		// The last VideoView added is the topmost.
		return videos.isEmpty() ? null : videos.get(videos.size() - 1);
	}

	/** The shown video gets ready, shows its first frame and plays to its end. */
	public void playVideo() {
		VideoView video = video();
		MediaPlayer player = new MediaPlayer();
		// Prepared, then a 320x240 size, then completion, in the order a player reports them.
		shadowOf(video).getOnPreparedListener().onPrepared(player);
		MediaPlayer.OnVideoSizeChangedListener sizeChanged = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
		sizeChanged.onVideoSizeChanged(player, 320, 240);
		shadowOf(video).getOnCompletionListener().onCompletion(player);
		pass(0.1f);
	}

	public Entity find(String words) {
		// Depth first in child order; the first match wins.
		for (Entity entity : shown(scene())) {
			if (words.equals(name(entity))) {
				return entity;
			}
		}
		return null;
	}

	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Entity entity : shown(scene())) {
			if (entity instanceof Text) {
				texts.add(((Text) entity).getText().toString().trim());
			}
		}
		return texts;
	}

	public <T extends View> List<T> views(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < activity.frameLayout.getChildCount(); i++) {
			if (type.isInstance(activity.frameLayout.getChildAt(i))) {
				found.add(type.cast(activity.frameLayout.getChildAt(i)));
			}
		}
		return found;
	}

	/** The log lines of the stand-ins so far. */
	public List<String> standIns() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandIn")) {
			lines.add(item.msg);
		}
		return lines;
	}

	public String screen() {
		StringBuilder out = new StringBuilder("scene " + scene().getClass().getSimpleName() + "\n");
		for (Entity entity : shown(scene())) {
			float[] centre = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
			out.append(String.format("  %s \"%s\" at %.0f,%.0f%s%n", entity instanceof Text ? "text" : entity instanceof Sprite ? "sprite" : "rect",
					name(entity), centre[0], centre[1], scene().getTouchAreas().contains(entity) ? " (touch)" : ""));
		}
		for (View view : views(View.class)) {
			if (view.getVisibility() == View.VISIBLE && view != activity.surfaceView) {
				String what = view instanceof VideoView ? "video " + shadowOf((VideoView) view).getVideoPath()
						: view instanceof TextView ? view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"" : view.getClass().getSimpleName();
				out.append("  view ").append(what).append('\n');
			}
		}
		out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		Dialog dialog = ShadowDialog.getLatestDialog();
		out.append("  dialog: ").append(dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "none").append('\n');
		Intent started = shadowOf(activity).peekNextStartedActivity();
		out.append("  started: ").append(started == null ? "none" : started.getAction() + " " + started.getData()).append('\n');
		List<String> lines = standIns();
		// Only lines not printed by an earlier screen() are added.
		for (String line : lines.subList(logsShown, lines.size())) {
			out.append("  stand-in: ").append(line).append('\n');
		}
		logsShown = lines.size();
		out.append("  finishing: ").append(activity.isFinishing()).append('\n');
		return out.toString();
	}

	private static List<Entity> shown(Entity parent) {
		List<Entity> shown = new ArrayList<Entity>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity child = (Entity) parent.getChildByIndex(i);
			// An entity with alpha 0 or scale 0 is hidden, and its children are skipped with it.
			if (child.getAlpha() > 0 && child.getScaleX() > 0) {
				shown.add(child);
				shown.addAll(shown(child));
			}
		}
		return shown;
	}

	/** A text by its words, a sprite by the resourceManager field of its texture, a rectangle by its size. */
	private static String name(Entity entity) {
		if (entity instanceof Text) {
			return ((Text) entity).getText().toString().trim();
		}
		if (entity instanceof Sprite) {
			for (Map.Entry<Object, String> region : regions().entrySet()) {
				// Regions are compared by identity, hence the IdentityHashMap.
				if (region.getKey() == ((Sprite) entity).getTextureRegion()) {
					return region.getValue();
				}
			}
			// A sprite whose region is in no ...Txte field is named "picture".
			return "picture";
		}
		return entity instanceof Rectangle ? String.format("%.0fx%.0f", entity.getWidth(), entity.getHeight()) : entity.getClass().getSimpleName();
	}

	private static Map<Object, String> regions() {
		Map<Object, String> regions = new IdentityHashMap<Object, String>();
		for (Field field : resourceManager.class.getFields()) {
			Object value = ReflectionHelpers.getField(resourceManager.getInstance(), field.getName());
			// Only non-null fields ending in Txte name a region. If two fields share one, the
			// later field wins.
			if (value != null && field.getName().endsWith("Txte")) {
				regions.put(value, field.getName());
			}
		}
		return regions;
	}
}
