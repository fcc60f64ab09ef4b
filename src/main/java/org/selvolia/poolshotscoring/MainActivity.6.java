package org.selvolia.poolshotscoring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	/**
	 * Holds a flags_list index as text when source_Image_P1 is 0, and a URI string when it is 1
	 * (camera) or 2 (gallery). Image_P2 follows source_Image_P2 the same way.
	 */
	String Image_P1;
	String Image_P2;
	SharedPreferences SharedData;
	private File appFilesPicturesDir;
	Button btnTitle;
	ArrayList<String> countries_list;
	ArrayList<Integer> flags_list;
	private Uri galleryPhotoUri;
	ImageView imageViewImage_P1;
	ImageView imageViewImage_P2;
	private Uri photoUri;
	int screenHeightPixels;
	int screenWidthPixels;
	TextView textViewAverage_P1;
	TextView textViewAverage_P2;
	TextView textViewBestRun_P1;
	TextView textViewBestRun_P2;
	String averageMethod;
	Integer lastImageViewPlayerSelected;
	Integer source_Image_P1;
	Integer Score_P1;
	Integer ScoreTotal_P1;
	Integer ScoreTotal_P2;
	Integer NbInnings_P1;
	Integer BestRun_P1;
	Integer source_Image_P2;
	Integer Score_P2;
	Integer NbInnings_P2;
	Integer BestRun_P2;
	Boolean layoutRotation;

	private void setFullScreen() {

		// Sticky immersive mode lets a swipe show the bars briefly and then hides them again.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	private void hideKeyboard(View v) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void setRotation() {

		// The flip defaults to off when the preference was never saved, and 180 degrees turns the
		// whole layout upside down.
		layoutRotation = SharedData.getBoolean("LAYOUT_ROTATION", false);
		LinearLayout myLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);

		if (layoutRotation) {
			myLayout.setRotation(180);
		} else {
			myLayout.setRotation(0);
		}

	}


	private void rotateLayout(LinearLayout myLayout) {

		int screen_rotation = 180;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		int offset = 0;

		// These params assume the layout's parent is a FrameLayout. With offset 0 the translations
		// leave the rotated layout in place.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		myLayout.setLayoutParams(lp);
		myLayout.setRotation(screen_rotation);
		myLayout.setTranslationX(offset);
		myLayout.setTranslationY(-offset);

	}

	private Integer getScoreTotal_P1() {
		return Score_P1;
	}

	private Integer getScoreTotal_P2() {
		return Score_P2;
	}


	public static boolean invert(boolean myBoolean) {
		// Java passes booleans by value, so the caller's variable is unchanged and only the return
		// value carries the inverse.
		myBoolean = !myBoolean;
		return myBoolean;
	}

	private void updateTextViewAverage() {

		String AVERAGE_METHOD = SharedData.getString("AVERAGE_METHOD", "1");
		averageMethod = AVERAGE_METHOD;
		// The pattern keeps at least one integer digit and exactly three decimals, so 0.5 prints
		// as "0.500".
		String NumberFormat = "#0.000";

		if (averageMethod.equalsIgnoreCase("1")) {

			String stringAverage_P1 = "-";
			ScoreTotal_P1 = getScoreTotal_P1();
			ScoreTotal_P2 = getScoreTotal_P2();
			// A zero divisor leaves the "-" placeholder instead of dividing by zero.
			if (ScoreTotal_P2 > 0) {
				// Method "1" divides a player's score by the opponent's score, not by innings. For
				// example, 45 against 30 shows 1.500 for this player and 0.667 for the other.
				Float average_P1 = (float) ScoreTotal_P1 / ScoreTotal_P2;
				stringAverage_P1 = new DecimalFormat(NumberFormat).format(average_P1);
			}
			textViewAverage_P1.setText(stringAverage_P1);
			textViewBestRun_P1.setText(String.valueOf(BestRun_P1));


			String stringAverage_P2 = "-";
			ScoreTotal_P1 = getScoreTotal_P1();
			ScoreTotal_P2 = getScoreTotal_P2();
			if (ScoreTotal_P1 > 0) {
				Float average_P2 = (float) ScoreTotal_P2 / ScoreTotal_P1;
				stringAverage_P2 = new DecimalFormat(NumberFormat).format(average_P2);
			}
			textViewAverage_P2.setText(stringAverage_P2);
			textViewBestRun_P2.setText(String.valueOf(BestRun_P2));

		} else {

			// Any stored method other than "1" averages score per inning, so 50 points over 20
			// innings shows 2.500.
			String stringAverage_P1 = "-";
			if (NbInnings_P1 > 0) {
				Float average_P1 = (float) (ScoreTotal_P1 = getScoreTotal_P1()) / NbInnings_P1;
				stringAverage_P1 = new DecimalFormat(NumberFormat).format(average_P1);
			}
			textViewAverage_P1.setText(stringAverage_P1);
			textViewBestRun_P1.setText(String.valueOf(BestRun_P1));

			String stringAverage_P2 = "-";
			if (NbInnings_P2 > 0) {
				Float average_P2 = (float) (ScoreTotal_P2 = getScoreTotal_P2()) / NbInnings_P2;
				stringAverage_P2 = new DecimalFormat(NumberFormat).format(average_P2);
			}
			textViewAverage_P2.setText(stringAverage_P2);
			textViewBestRun_P2.setText(String.valueOf(BestRun_P2));

		}
	}

	private void displayImageP1(Uri displayPhotoUri) {

		// A null URI shows the placeholder on a white background for player 1, while player 2 uses
		// yellow.
		if (displayPhotoUri == null) {
			imageViewImage_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
			imageViewImage_P1.setImageResource(R.drawable.nophoto);
		} else {
			imageViewImage_P1.setImageURI(displayPhotoUri);
		}
	}

	private void displayImageP2(Uri displayPhotoUri) {

		if (displayPhotoUri == null) {
			imageViewImage_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
			imageViewImage_P2.setImageResource(R.drawable.nophoto);
		} else {
			imageViewImage_P2.setImageURI(displayPhotoUri);
		}
	}

	private void setImageP1() {

		switch (source_Image_P1) {
			case 0:
				if (!My_Functions.isEmptyString(Image_P1)) {
					// For the flag source the stored text must parse to an index inside
					// flags_list.
					int pos = Integer.parseInt(Image_P1);
					imageViewImage_P1.setImageResource(flags_list.get(pos));
				} else {
					// An empty stored value clears the view to transparent for every source.
					imageViewImage_P1.setImageResource(android.R.color.transparent);
				}
				break;
			case 1:
				if (!My_Functions.isEmptyString(Image_P1)) {
					displayImageP1(Uri.parse(Image_P1));
				} else {
					imageViewImage_P1.setImageResource(android.R.color.transparent);
				}
				break;
			case 2:
				if (!My_Functions.isEmptyString(Image_P1)) {
					displayImageP1(Uri.parse(Image_P1));
				} else {
					imageViewImage_P1.setImageResource(android.R.color.transparent);
				}
				break;
			default:
				//do nothing
		}
	}

	private void setImageP2() {

		switch (source_Image_P2) {
			case 0:
				if (!My_Functions.isEmptyString(Image_P2)) {
					int pos = Integer.parseInt(Image_P2);
					imageViewImage_P2.setImageResource(flags_list.get(pos));
				} else {
					imageViewImage_P2.setImageResource(android.R.color.transparent);
				}
				break;
			case 1:
				if (!My_Functions.isEmptyString(Image_P2)) {
					displayImageP2(Uri.parse(Image_P2));
				} else {
					imageViewImage_P2.setImageResource(android.R.color.transparent);
				}
				break;
			case 2:
				if (!My_Functions.isEmptyString(Image_P2)) {
					displayImageP2(Uri.parse(Image_P2));
				} else {
					imageViewImage_P2.setImageResource(android.R.color.transparent);
				}
				break;
			default:
				//do nothing
		}
	}

	public void chooseImageActivity() {

		String title = "Choose Image";

		final String[] listSingleChoiceArray = {
				"Flag",
				"Camera",
				"Gallery",
				"No change"};


		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setIcon(R.drawable.ic_select);
		dialogBuilder.setTitle(title);


		dialogBuilder.setItems(listSingleChoiceArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Indices follow listSingleChoiceArray, so "No change" at index 3 falls to the
				// default branch.
				switch (which) {

					case 0:
						chooseFlag();
						break;

					case 1:
						openCameraIntent();
						break;

					case 2:
						openGalleryIntent();
						break;

					default:
						// "No change": do nothing
				}
			}
		});

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

	}


	private void chooseFlag() {


		AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
		View chooseFlagDialogView = getLayoutInflater().inflate(R.layout.choose_flag_dialog, null);
		ImageView view1 = (ImageView) chooseFlagDialogView.findViewById(R.id.imageViewLogo);
		TextView view2 = (TextView) chooseFlagDialogView.findViewById(R.id.textViewTitle);
		ListView flagsListView = (ListView) chooseFlagDialogView.findViewById(R.id.flagsListView);
		Button buttonClose = (Button) chooseFlagDialogView.findViewById(R.id.buttonClose);


		myBuilder.setView(chooseFlagDialogView);
		final AlertDialog selectFlagDialog = myBuilder.create();
		// The window size is set after show(), since the dialog sizes its window when shown. 80%
		// of a 1080 x 1920 screen gives 864 x 1536.
		selectFlagDialog.show();
		Window window = selectFlagDialog.getWindow();
		window.setLayout((int) (screenWidthPixels * 0.80), (int) (screenHeightPixels * 0.80));

		Flags_ListView_Adapter selectPlayersListAdapter = new Flags_ListView_Adapter(this.getApplicationContext(), countries_list, flags_list);
		flagsListView.setAdapter(selectPlayersListAdapter);

		flagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				switch (lastImageViewPlayerSelected) {
					case 1:
						imageViewImage_P1.setImageResource(flags_list.get(position));
						source_Image_P1 = 0;
						// The position is stored as text so setImageP1 can restore the same flag
						// from flags_list.
						Image_P1 = String.valueOf(position);
						updatePreferencesSettings();
						break;
					case 2:
						imageViewImage_P2.setImageResource(flags_list.get(position));
						source_Image_P2 = 0;
						Image_P2 = String.valueOf(position);
						updatePreferencesSettings();
						break;
					default:
						//do nothing
				}
				selectFlagDialog.dismiss();

			}
		});

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFlagDialog.dismiss();
				btnTitle.requestFocus();
			}
		});

	}


	private void openCameraIntent() {
		Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// When no camera app can handle the intent, nothing happens and no file is created.
		if (pictureIntent.resolveActivity(getPackageManager()) != null) {
			//Create a file to store the image
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				Toast.makeText(this, "Error occurred while creating the File for image capture" + ex, Toast.LENGTH_LONG).show();
				return;
			}

			// The URI is kept in a field because the camera returns no data for the file it wrote.
			// onActivityResult reads it back under request code 10.
			photoUri = Uri.fromFile(photoFile);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// From Lollipop on, a content URI from FileProvider replaces the file URI. Its
				// authority must match the provider this app declares as package name plus
				// ".provider".
				photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
			}
			pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// request code 10: camera capture
			startActivityForResult(pictureIntent, 10);
		}
	}

	private File createImageFile() throws IOException {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String filename = "IMG_" + timeStamp + "_";
		// createTempFile adds its own random digits to the prefix, so two captures in the same
		// second still get distinct files.
		File image = File.createTempFile(filename, ".jpg", appFilesPicturesDir);
		return image;

	}

	private void openGalleryIntent() {
		Intent galleryIntent = null;
		// request code 20: gallery pick
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			galleryIntent = new Intent();
			galleryIntent.setType("image/*");
			galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), 20);
		} else {
			galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), 20);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (requestCode == 10) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				changeImagePlayer(1, photoUri);
				// Only the URI field matching the latest accepted image stays set. The camera
				// branch clears galleryPhotoUri and the gallery branch clears photoUri.
				galleryPhotoUri = null;
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "You cancelled Capture Image Activity", Toast.LENGTH_SHORT).show();
			}
		} else
		if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				galleryPhotoUri = null;
				galleryPhotoUri = data.getData();
				if (galleryPhotoUri != null) {
					// Uri.EMPTY is rejected as well as null, so an empty pick never overwrites the
					// stored image.
					if (!galleryPhotoUri.equals(Uri.EMPTY)) {
						changeImagePlayer(2, galleryPhotoUri);
						photoUri = null;
					} else {
						My_Functions.message(getApplicationContext(), "galleryPhotoUri is empty");
					}
				} else {
					My_Functions.message(getApplicationContext(), "galleryPhotoUri is null");
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "You cancelled Gallery Activity", Toast.LENGTH_SHORT).show();
			}
		}
	}


	// code source_Image_Player: 1 = Camera, 2 = Gallery
	public void changeImagePlayer(Integer sourceImage, Uri imageUri) {

		// lastImageViewPlayerSelected decides which player receives the image, and values other
		// than 1 and 2 drop it without saving. It is unboxed here, so it must be set before this
		// runs.
		switch (lastImageViewPlayerSelected) {
			case 1:
				displayImageP1(imageUri);
				source_Image_P1 = sourceImage;
				Image_P1 = imageUri.toString();
				updatePreferencesSettings();
				break;

			case 2:
				displayImageP2(imageUri);
				source_Image_P2 = sourceImage;
				Image_P2 = imageUri.toString();
				updatePreferencesSettings();
				break;

			default:
				//do nothing
		}
	}


} //End of MainActivity Class
