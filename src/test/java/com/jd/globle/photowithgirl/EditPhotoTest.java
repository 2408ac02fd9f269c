/*
 * Starts EditPhoto on a 20x30 all-red Constant.mainBmp and drives it as a user would: effects from
 * the gallery, text through TextDialog and its colour picker, and saving through the confirm
 * dialogs to FinalPage and the folder. The helpers chain the screens by hand. Each reads the
 * started intent or result from the shadow and builds the next activity from it, so every screen
 * runs with the intent the real one sends.
 */
package com.jd.globle.photowithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jd.globle.photowithgirl.stickerview.StickerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

	static EditPhoto editor() {
		Constant.mainBmp = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		Constant.mainBmp.eraseColor(Color.RED);
		return Robolectric.buildActivity(EditPhoto.class).setup().get();
	}

	static Bitmap applyEffect(EditPhoto activity, int position) throws InterruptedException {
		View main = activity.findViewById(R.id.main);
		Drawable before = main.getBackground();
		((Gallery) activity.findViewById(R.id.commonGallery)).performItemClick(null, position, 0);
		// Sleeps and idles in turn until the background changes, so a result posted later can
		// arrive. After 100 rounds, about five seconds, it stops and returns whatever background
		// is there.
		for (int i = 0; i < 100 && main.getBackground() == before; i++) {
			Thread.sleep(50);
			shadowOf(activity.getMainLooper()).idle();
		}
		return ((BitmapDrawable) main.getBackground()).getBitmap();
	}

	@Test
	public void effectFiltersThePicture_positionZeroRestoresIt() throws Exception {
		EditPhoto activity = editor();
		Gallery effects = (Gallery) activity.findViewById(R.id.commonGallery);
		activity.findViewById(R.id.bt_effect).performClick();
		assertEquals(View.VISIBLE, effects.getVisibility());
		assertEquals(Constant.effectSrc.length, effects.getCount());

		Bitmap gray = applyEffect(activity, 1);
		// 76 matches 0.299 x 255, the red weight of the usual grey formula, with green and blue at
		// zero.
		assertEquals(Color.rgb(76, 76, 76), gray.getPixel(5, 5));
		// Position 7 turns red into cyan, the inverse of red in each channel.
		assertEquals(Color.rgb(0, 255, 255), applyEffect(activity, 7).getPixel(5, 5));
		// Position 0 hands back the very same bitmap object.
		assertSame(Constant.mainBmp, applyEffect(activity, 0));
	}

	/** Opens the text dialog from the editor's text button, as EditPhoto starts it. */
	static TextDialog textDialog(EditPhoto editor) {
		editor.findViewById(R.id.bt_addtext).performClick();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		// 8 is the request code EditPhoto starts the dialog with, so the editor's result handling
		// is reached.
		assertEquals(8, started.requestCode);
		return Robolectric.buildActivity(TextDialog.class, started.intent).setup().get();
	}

	static void returnTo(EditPhoto editor, TextDialog dialog) {
		assertTrue(dialog.isFinishing());
		// The dialog's result code is passed back with no data, the way the editor would receive
		// it.
		shadowOf(editor).receiveResult(new Intent(editor, TextDialog.class),
				shadowOf(dialog).getResultCode(), null);
	}

	static int stickers(EditPhoto editor) {
		return ((ViewGroup) editor.findViewById(R.id.rl_mlayout)).getChildCount();
	}

	@Test
	public void appliedTextIsAddedAsASticker() {
		EditPhoto editor = editor();
		TextDialog dialog = textDialog(editor);
		EditText text = (EditText) dialog.findViewById(R.id.tvw);
		text.setText("Hello");
		dialog.findViewById(R.id.btnB).performClick();
		assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
		// Calls the dialog's item handler directly for position 2, as a tap on that entry would.
		dialog.onItemClick(null, null, 2, 0);

		dialog.findViewById(R.id.btnColor).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((LinearLayout) shadowOf(picker).getView()).getChildAt(1)).setProgress(120);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(dialog.getMainLooper()).idle();
		assertEquals(Color.GREEN, text.getCurrentTextColor());

		dialog.findViewById(R.id.btnApply).performClick();
		returnTo(editor, dialog);
		// The applied text appears as the first child of rl_mlayout, as a StickerView.
		assertTrue(((ViewGroup) editor.findViewById(R.id.rl_mlayout)).getChildAt(0) instanceof StickerView);
	}

	@Test
	public void textRules_sizeFloor_emptyText_closeAddsNothing() {
		EditPhoto editor = editor();
		TextDialog dialog = textDialog(editor);
		// 30 presses take the size from 40 to 10; the 31st must leave it there.
		for (int i = 0; i < 31; i++) {
			dialog.findViewById(R.id.btnSub).performClick();
		}
		// The extra press leaves the size at its floor of 10, and one add then moves it by a
		// single step.
		assertEquals(10, dialog.text_Size);
		dialog.findViewById(R.id.btnAdd).performClick();
		assertEquals(11, dialog.text_Size);

		dialog.findViewById(R.id.btnApply).performClick();
		// Empty text sets an error on the field and keeps the dialog open.
		assertNotNull(((EditText) dialog.findViewById(R.id.tvw)).getError());
		assertFalse(dialog.isFinishing());

		((EditText) dialog.findViewById(R.id.tvw)).setText("Hi");
		dialog.findViewById(R.id.btnApply).performClick();
		returnTo(editor, dialog);
		assertEquals(1, stickers(editor));

		TextDialog closed = textDialog(editor);
		// Clear closes the dialog, and the sticker count stays at one.
		closed.findViewById(R.id.btnClear).performClick();
		returnTo(editor, closed);
		assertEquals(1, stickers(editor));
	}

	/** The save folder without external storage, where EditPhoto writes and FolderGridActivity reads. */
	static File saveFolder(Activity activity) {
		return new File(activity.getDir(activity.getString(R.string.account_name), Activity.MODE_PRIVATE),
				activity.getString(R.string.folder_name));
	}

	static File[] saved(Activity activity) {
		File[] files = saveFolder(activity).listFiles();
		// listFiles gives null when the folder doesn't exist, which counts as no saved files.
		return files == null ? new File[0] : files;
	}

	static void answer(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails unless a dialog is showing, so a missing prompt is caught before the click.
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
	}

	/** Saves the edited photo through the save button and Yes; returns the opened FinalPage. */
	static FinalPage save(EditPhoto editor) {
		editor.findViewById(R.id.bt_save).performClick();
		answer(R.id.btyes);
		// The editor finishes once the save succeeds, and FinalPage is built from the intent the
		// editor started.
		assertTrue(editor.isFinishing());
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(FinalPage.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(FinalPage.class, next).setup().get();
	}

	@Test
	public void yesSavesAJpegAndOpensFinalPage() {
		EditPhoto editor = editor();
		save(editor);
		File[] files = saved(editor);
		assertEquals(1, files.length);
		// The name is digits followed by .jpg, and Constant.savedPath points at that same file.
		assertTrue(files[0].getName().matches("\\d+\\.jpg"));
		assertEquals(files[0].getPath(), Constant.savedPath);
	}

	@Test
	public void failedWriteStaysOnTheEditor() throws Exception {
		EditPhoto editor = editor();
		// A plain file where the save folder should be makes the write fail; getDir made its parent.
		assertTrue(saveFolder(editor).createNewFile());
		editor.findViewById(R.id.bt_save).performClick();
		answer(R.id.btyes);
		// No next screen and no finish: a failed write leaves the user on the editor.
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void backAsksToSave_cancelStays_noLeavesUnsaved() {
		EditPhoto editor = editor();
		editor.onBackPressed();
		answer(R.id.btcancel);
		// Cancel closes the prompt and stays on the editor.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(editor.isFinishing());

		editor.onBackPressed();
		answer(R.id.btno);
		assertTrue(editor.isFinishing());
		// No closes the editor and writes nothing.
		assertEquals(0, saved(editor).length);
	}

	@Test
	public void finalPageSharesTheSavedFile_folderAndHome() {
		FinalPage page = save(editor());
		// FinalPage shows the Constant.finalBmp object itself in its zoomable view.
		assertSame(Constant.finalBmp, ((BitmapDrawable) ((TouchImageView) page.findViewById(R.id.mainImg))
				.getDrawable()).getBitmap());

		page.onShare(null);
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		// The shared stream is a file Uri for savedPath, wrapped in a chooser.
		assertEquals(Uri.fromFile(new File(Constant.savedPath)), share.getParcelableExtra(Intent.EXTRA_STREAM));

		page.onFolder(null);
		assertEquals(FolderGridActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Opening the folder also finishes FinalPage.
		assertTrue(page.isFinishing());
	}
}
