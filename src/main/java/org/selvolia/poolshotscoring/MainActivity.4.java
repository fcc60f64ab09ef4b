package org.selvolia.poolshotscoring;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity {

	/**
	 * These boolean fields default to false until assigned. The dialog reads them each time it
	 * opens.
	 */
	boolean lastVersionUsed;
	boolean versionChecked;
	/**
	 * Screen metrics default to 0 until assigned. With 0 values the dialog shows a not-a-number
	 * ratio and gets a 0 x 0 window.
	 */
	double screenInches;
	int screenHeightPixels;
	int screenWidthPixels;
	/**
	 * This is boxed, so it stays null until assigned, and openMyAboutCustomDialog cannot run
	 * before that.
	 */
	Boolean layoutRotation;
	private Boolean key_valid;
	String version;

	//Open about dialog

	private void openMyAboutCustomDialog() {

		// Builds and shows the about dialog from the activity's fields. The screen size, version
		// and flag fields must all hold current values first, because they are read only once,
		// when the dialog opens.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		final View myAboutCustomDialogView = getLayoutInflater().inflate(R.layout.my_about_custom_dialog, null);
		final ImageView logo = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewLogo);
		// key_valid is a boxed Boolean, so it must be assigned before this dialog opens; unboxing
		// a null here throws NullPointerException. A true value shows the coloured logo and a
		// false one the grey logo.
		if (key_valid) {
			Drawable res = getResources().getDrawable(R.drawable.ic_selvolia);
			logo.setImageDrawable(res);
		} else {
			Drawable res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
			logo.setImageDrawable(res);
		}

		// layoutRotation is also a boxed Boolean and must be non-null here. A true value turns the
		// whole dialog content upside down.
		if (layoutRotation) {
			myAboutCustomDialogView.setRotation(180);
		} else {
			myAboutCustomDialogView.setRotation(0);
		}

		final TextView tvVersion = (TextView) myAboutCustomDialogView.findViewById(R.id.textViewVersion);
		ImageButton imgbtnSettings = (ImageButton) myAboutCustomDialogView.findViewById(R.id.imageButtonSettings);
		ImageButton imgbtnWeblink = (ImageButton) myAboutCustomDialogView.findViewById(R.id.imageButtonWeblink);
		ImageButton imgbtnFacebook = (ImageButton) myAboutCustomDialogView.findViewById(R.id.imageButtonFacebook);
		ImageButton imgbtnYoutube = (ImageButton) myAboutCustomDialogView.findViewById(R.id.imageButtonYoutube);
		ImageButton imgbtnUpdate = (ImageButton) myAboutCustomDialogView.findViewById(R.id.imageButtonUpdate);
		ImageView imageViewPDF103 = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewpdf103);
		ImageView imageViewProtractor = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewProtractor);
		ImageView imageViewPDF104 = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewpdf104);
		ImageView imageViewPAC = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPAC);
		ImageView imageViewPDF109 = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewpdf109);
		ImageView imageViewPA1BB = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPA1BB);
		ImageView imageViewPA1US = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPA1US);
		ImageView imageViewPA2BB = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPA2BB);
		ImageView imageViewPA2US = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPA2US);
		ImageView imageViewPAPBB = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPAPBB);
		ImageView imageViewPAPUS = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPAPUS);
		ImageView imageViewPBC = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPBC);
		ImageView imageViewPUSC = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPUSC);
		ImageView imageViewP120TS = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewP120TS);
		ImageView imageViewPSA1 = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPSA1);
		ImageView imageViewPCB = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPCB);
		ImageView imageViewPCT = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPCT);
		ImageView imageViewP3C = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewP3C);
		ImageView imageViewPCC = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPCC);
		ImageView imageViewP5P = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewP5P);
		ImageView imageViewP5S = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewP5S);
		ImageView imageViewP3CT = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewP3CT);
		ImageView imageViewPCA = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPCA);
		ImageView imageViewPCG = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPCG);
		ImageView imageViewPBG = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPBG);
		ImageView imageViewMPD = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewMPD);
		ImageView imageViewMCD = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewMCD);
		ImageView imageViewPCS = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPCS);
		ImageView imageViewPSC = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewPSC);
		ImageView imageViewDTP = (ImageView) myAboutCustomDialogView.findViewById(R.id.imageViewDTP);
		TextView screenInfos = (TextView) myAboutCustomDialogView.findViewById(R.id.textViewScreenInfos);

		tvVersion.setText("Version " + version);
		// versionChecked defaults to false, which leaves the version text in the layout's default
		// colour.
		if (versionChecked) {
			tvVersion.setTextColor(getResources().getColor(R.color.greendark));
		}

		// This replaces the text set just above but keeps any green colour already applied.
		// lastVersionUsed defaults to false, so the update note shows unless the field was set to
		// true.
		if (!lastVersionUsed) {
			tvVersion.setText("Version " + version + " (Update available)");
		}

		//set screen infos
		DecimalFormat formater1d = new DecimalFormat("#.#");
		// "#.##" prints no leading zero, so a portrait ratio of 1080 / 1920 = 0.5625 shows as .56.
		// "#.#" turns a 5.46 inch size into 5.5. Trailing zeros are dropped, so 2.0 shows as 2.
		DecimalFormat formater2d = new DecimalFormat("#.##");

		// This is floating-point division, so a zero height gives infinity or not-a-number rather
		// than an exception. For example, 1920 / 1080 = 1.777..., which "#.##" shows as 1.78.
		double screenRatio = (double) screenWidthPixels / (double) screenHeightPixels;

		screenInfos.setText("Screen: " + screenWidthPixels + " x " + screenHeightPixels + ". Ratio: " + formater2d.format(screenRatio) + ". Size: " + formater1d.format(screenInches) + "\"");

		imgbtnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings opens as its own activity on top of this one while the dialog stays
				// shown.
				Intent activityIntent = new Intent(getApplication(), SettingsActivity.class);
				startActivity(activityIntent);
			}
		});

		imgbtnWeblink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.cuetools.example";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				// Wrapping the intent in a chooser shows the system picker on every tap instead of
				// going straight to a remembered default app. Every link in this dialog opens the
				// same way.
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imgbtnFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://www.facebook.com/example-page/";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imgbtnYoutube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://www.youtube.com/user/ExampleChannel";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imgbtnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The update button does nothing here except call backupDatabaseThenUpdate().
				backupDatabaseThenUpdate();
			}
		});

		imageViewPDF103.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#103_PDF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewProtractor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The protractor image opens the same page anchor as the PAP_US link.
				String url = "http://cuetools.example/books_and_tools.php#PAP_US";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewPAPUS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#PAP_US";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewPDF104.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#104_PDF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewPAC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#PAC";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		View.OnClickListener oclpdf109 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#109_PDF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPDF109.setOnClickListener(oclpdf109);

		View.OnClickListener oclpa1bb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// An .apk link is only handed to the chosen app as a URL. Downloading or
				// installing the file is left entirely to that app.
				String url = "http://cuetools.example/android/pa1bb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA1BB.setOnClickListener(oclpa1bb);

		View.OnClickListener oclpa1us = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa1us.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA1US.setOnClickListener(oclpa1us);

		View.OnClickListener oclpa2bb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa2bb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA2BB.setOnClickListener(oclpa2bb);

		View.OnClickListener oclpa2us = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa2us.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA2US.setOnClickListener(oclpa2us);

		View.OnClickListener oclpapbb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/papbb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPAPBB.setOnClickListener(oclpapbb);

		// A view holds only one click listener, so this replaces the one set on imageViewPAPUS
		// earlier. A tap on that view opens papus.apk.
		imageViewPAPUS.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/papus.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		});

		View.OnClickListener oclpbc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pbc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPBC.setOnClickListener(oclpbc);

		View.OnClickListener oclpusc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pusc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPUSC.setOnClickListener(oclpusc);

		View.OnClickListener oclp120ts = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p120ts.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP120TS.setOnClickListener(oclp120ts);

		View.OnClickListener oclpsa1 = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/psa1.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPSA1.setOnClickListener(oclpsa1);

		View.OnClickListener oclpcb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCB.setOnClickListener(oclpcb);

		View.OnClickListener oclpct = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pct.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCT.setOnClickListener(oclpct);

		View.OnClickListener oclp3c = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p3c.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP3C.setOnClickListener(oclp3c);

		View.OnClickListener oclpcc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCC.setOnClickListener(oclpcc);

		View.OnClickListener oclp5p = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p5p.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP5P.setOnClickListener(oclp5p);

		View.OnClickListener oclp5s = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p5s.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP5S.setOnClickListener(oclp5s);

		View.OnClickListener oclp3ct = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p3ct.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP3CT.setOnClickListener(oclp3ct);

		View.OnClickListener oclpca = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pca.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCA.setOnClickListener(oclpca);

		View.OnClickListener oclpcg = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcg.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCG.setOnClickListener(oclpcg);

		View.OnClickListener oclpbg = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pbg.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPBG.setOnClickListener(oclpbg);

		View.OnClickListener oclmpd = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/mpd.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewMPD.setOnClickListener(oclmpd);

		View.OnClickListener oclmcd = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/mcd.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewMCD.setOnClickListener(oclmcd);

		View.OnClickListener oclpcs = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcs.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCS.setOnClickListener(oclpcs);

		View.OnClickListener oclpsc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/psc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPSC.setOnClickListener(oclpsc);

		View.OnClickListener dtpOcl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "http://www.cuetools.example/pvs/videoprojecteurbillard.pdf";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewDTP.setOnClickListener(dtpOcl);

		dialogBuilder.setView(myAboutCustomDialogView);
		final AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

		Window window = alertDialog.getWindow();
		// The size is set after show(), because the dialog applies its own window layout when it
		// is shown and would override an earlier call. The casts truncate, so a 1080 x 1920 screen
		// gives a 972 x 1728 dialog. If the screen fields were never set, both sizes are 0.
		window.setLayout((int) ((double) screenWidthPixels * 0.9), (int) ((double) screenHeightPixels * 0.9));

		// The exit button is wired last because its listener needs the created alertDialog in
		// order to dismiss it.
		ImageButton imgbtnexit = (ImageButton) myAboutCustomDialogView.findViewById(R.id.imageButtonExit);
		imgbtnexit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Full screen, rotation and margins are reapplied before dismissing, so the
				// activity is back in its own state when the dialog closes.
				setFullScreen();

				//check the rotation status
				setRotation();
				//ajust layout margins
				ajustLinearLayoutMargins();

				alertDialog.dismiss();
			}
		});
	}

}
