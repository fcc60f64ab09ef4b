package org.selvolia.poolshotscoring;

import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

	/**
	 * Holds display names only. A name's position here is the only link to its flag in flags_list,
	 * so this list must never be sorted, filtered or edited without applying the same change to
	 * flags_list.
	 */
	ArrayList<String> countries_list;
	/**
	 * Holds R.drawable resource ids, autoboxed to Integer, which are ints assigned at build time.
	 * An entry compiles only while a drawable with exactly that resource name exists.
	 */
	ArrayList<Integer> flags_list;

	// Both lists are filled in step: the name at an index goes with the flag drawable at the same index.
	private void setFlagsList() {

		// Both lists are created anew on every call rather than cleared and refilled. Calling
		// setFlagsList twice therefore gives 201 entries, not 402, and drops any list obtained
		// from the fields before the call.
		countries_list = new ArrayList<String>();

		// Until setFlagsList has run, both fields are null, so reading either one earlier throws
		// NullPointerException.
		flags_list = new ArrayList<Integer>();
		// The "No flag" pair sits at index 0. A position-based choice that starts from the first
		// element lands on this entry, not on a country.
		countries_list.add("No flag");
		flags_list.add(R.drawable.flag_none);

		// France and the three named clubs come before the alphabetical run, so the list as a
		// whole is not alphabetical. Index 1 is France, index 2 SelvoLia, 3 and 4 the clubs.
		countries_list.add("France");
		flags_list.add(R.drawable.flag_france);
		countries_list.add("SelvoLia");
		flags_list.add(R.drawable.flag_selvolia);
		countries_list.add("Académie Toulousaine de Billard");
		flags_list.add(R.drawable.flag_atb);
		countries_list.add("Billard Club Castanet-Tolosan");
		flags_list.add(R.drawable.flag_bcct);
		// The alphabetical run of countries starts here at index 5 and ends with Zimbabwe at index
		// 200. Inserting a pair anywhere shifts every later index by one in both lists. For
		// example, a new pair added before Afghanistan moves Zimbabwe to 201.
		countries_list.add("Afghanistan");
		flags_list.add(R.drawable.flag_afghanistan);
		countries_list.add("Albania");
		flags_list.add(R.drawable.flag_albania);
		countries_list.add("Algeria");
		flags_list.add(R.drawable.flag_algeria);
		countries_list.add("Andorra");
		flags_list.add(R.drawable.flag_andorra);
		countries_list.add("Angola");
		flags_list.add(R.drawable.flag_angola);
		countries_list.add("Antigua & Barbuda");
		flags_list.add(R.drawable.flag_antigua_barbuda);
		countries_list.add("Argentina");
		flags_list.add(R.drawable.flag_argentina);
		countries_list.add("Armenia");
		flags_list.add(R.drawable.flag_armenia);
		countries_list.add("Australia");
		flags_list.add(R.drawable.flag_australia);
		countries_list.add("Austria");
		flags_list.add(R.drawable.flag_austria);
		countries_list.add("Azerbaijan");
		flags_list.add(R.drawable.flag_azerbaijan);
		countries_list.add("Bahamas");
		flags_list.add(R.drawable.flag_bahamas);
		countries_list.add("Bahrain");
		flags_list.add(R.drawable.flag_bahrain);
		countries_list.add("Bangladesh");
		flags_list.add(R.drawable.flag_bangladesh);
	    countries_list.add("Barbados");
		flags_list.add(R.drawable.flag_barbados);
		countries_list.add("Belarus");
		flags_list.add(R.drawable.flag_belarus);
		countries_list.add("Belgium");
		flags_list.add(R.drawable.flag_belgium);
		countries_list.add("Belize");
		flags_list.add(R.drawable.flag_belize);
		countries_list.add("Benin");
		flags_list.add(R.drawable.flag_benin);
	    countries_list.add("Bhután");
		flags_list.add(R.drawable.flag_bhutan);
		countries_list.add("Bolivia");
		flags_list.add(R.drawable.flag_bolivia);
		countries_list.add("Bosnia & Herzegovina");
		flags_list.add(R.drawable.flag_bosnia);
		countries_list.add("Botswana");
		flags_list.add(R.drawable.flag_botswana);
		countries_list.add("Brazil");
		flags_list.add(R.drawable.flag_brazil);
		countries_list.add("Brunei");
		flags_list.add(R.drawable.flag_brunei);
		countries_list.add("Bulgaria");
		flags_list.add(R.drawable.flag_bulgaria);
	    countries_list.add("Burkina Faso");
		flags_list.add(R.drawable.flag_burkinafaso);
		countries_list.add("Burundi");
		flags_list.add(R.drawable.flag_burundi);
		countries_list.add("Cambodia");
		flags_list.add(R.drawable.flag_cambodia);
		countries_list.add("Cameroon");
		flags_list.add(R.drawable.flag_cameroon);
		countries_list.add("Canada");
		flags_list.add(R.drawable.flag_canada);
	    countries_list.add("Cape Verde");
		flags_list.add(R.drawable.flag_capeverde);
		countries_list.add("Central African Republic");
		flags_list.add(R.drawable.flag_centralafricanrepublic);
		countries_list.add("Chad");
		flags_list.add(R.drawable.flag_chad);
		countries_list.add("Chile");
		flags_list.add(R.drawable.flag_chile);
		countries_list.add("China");
		flags_list.add(R.drawable.flag_china);
		countries_list.add("Colombia");
		flags_list.add(R.drawable.flag_colombia);
		countries_list.add("Comoros");
		flags_list.add(R.drawable.flag_comoros);
	    countries_list.add("Congo-Brazzaville");
		flags_list.add(R.drawable.flag_congobrazzaville);
	    countries_list.add("Congo-Kinshasa");
		flags_list.add(R.drawable.flag_congokinshasa);
		countries_list.add("Costa Rica");
		flags_list.add(R.drawable.flag_costarica);
	    // This name uses the typographic apostrophe (U+2019), not the ASCII one. An equals or
	    // indexOf check written with ' will not match it.
	    countries_list.add("Côte d’Ivoire");
		flags_list.add(R.drawable.flag_cotedivoire);
		countries_list.add("Croatia");
		flags_list.add(R.drawable.flag_crotia);
		countries_list.add("Cuba");
		flags_list.add(R.drawable.flag_cuba);
		countries_list.add("Cyprus");
		flags_list.add(R.drawable.flag_cyprus);
		// The order is kept by hand using the country name, not the full string. A plain String
		// sort would move "The Czech Republic", "The Gambia", "The Netherlands" and "The Sudan"
		// into the T range. Accented capitals would also land after Z: "Côte d’Ivoire" would not
		// move, since its first letter is a plain C, but "São Tomé & Príncipe" and others with
		// non-ASCII letters further in would sort differently from their ASCII spellings.
		countries_list.add("The Czech Republic");
		flags_list.add(R.drawable.flag_theczechrepublic);
		countries_list.add("Denmark");
		flags_list.add(R.drawable.flag_denmark);
		countries_list.add("Djibouti");
		flags_list.add(R.drawable.flag_djibouti);
		countries_list.add("Dominica");
		flags_list.add(R.drawable.flag_dominica);
	    countries_list.add("Dominican Republic");
		flags_list.add(R.drawable.flag_dominicanrepublic);
		countries_list.add("Ecuador");
		flags_list.add(R.drawable.flag_ecuador);
		countries_list.add("Egypt");
		flags_list.add(R.drawable.flag_egypt);
		countries_list.add("El Salvador");
		flags_list.add(R.drawable.flag_elsalvador);
	    countries_list.add("Equatorial Guinea");
		flags_list.add(R.drawable.flag_equatorialguinea);
		countries_list.add("Eritrea");
		flags_list.add(R.drawable.flag_eritrea);
		countries_list.add("Estonia");
		flags_list.add(R.drawable.flag_estonia);
		countries_list.add("Ethiopia");
		flags_list.add(R.drawable.flag_ethiopia);
		countries_list.add("Fiji");
		flags_list.add(R.drawable.flag_fiji);
		countries_list.add("Finland");
		flags_list.add(R.drawable.flag_finland);
		// "France" appears a second time here, after its entry at index 1, and both pairs use
		// R.drawable.flag_france. countries_list.indexOf("France") returns 1, never this position,
		// while lookups by index reach both.
		countries_list.add("France");
		flags_list.add(R.drawable.flag_france);
		countries_list.add("Gabon");
		flags_list.add(R.drawable.flag_gabon);
	    countries_list.add("The Gambia");
		flags_list.add(R.drawable.flag_gambia);
		countries_list.add("Georgia");
		flags_list.add(R.drawable.flag_georgia);
		countries_list.add("Germany");
		flags_list.add(R.drawable.flag_germany);
		countries_list.add("Ghana");
		flags_list.add(R.drawable.flag_ghana);
		countries_list.add("Greece");
		flags_list.add(R.drawable.flag_greece);
		countries_list.add("Grenada");
		flags_list.add(R.drawable.flag_grenada);
		countries_list.add("Guatemala");
		flags_list.add(R.drawable.flag_guatemala);
		countries_list.add("Guinea");
		flags_list.add(R.drawable.flag_guinea);
		countries_list.add("Guinea-Bissau");
		flags_list.add(R.drawable.flag_guineabissau);
		countries_list.add("Guyana");
		flags_list.add(R.drawable.flag_guyana);
		countries_list.add("Haiti");
		flags_list.add(R.drawable.flag_haiti);
		countries_list.add("Honduras");
		flags_list.add(R.drawable.flag_honduras);
		countries_list.add("Hungary");
		flags_list.add(R.drawable.flag_hungary);
		countries_list.add("Iceland");
		flags_list.add(R.drawable.flag_iceland);
		countries_list.add("India");
		flags_list.add(R.drawable.flag_india);
		countries_list.add("Indonesia");
		flags_list.add(R.drawable.flag_indonesia);
		// Several names carry accented letters (Bhután, Irân, México, Panamá, Perú, România, Viêt
		// Nam, São Tomé & Príncipe). The source file must be compiled as UTF-8 for these literals
		// to hold the intended characters. Matching them against unaccented input such as "Iran"
		// fails.
		countries_list.add("Irân");
		flags_list.add(R.drawable.flag_iran);
		countries_list.add("Iraq");
		flags_list.add(R.drawable.flag_iraq);
		countries_list.add("Ireland");
		flags_list.add(R.drawable.flag_ireland);
		countries_list.add("Israel");
		flags_list.add(R.drawable.flag_israel);
		countries_list.add("Italy");
		flags_list.add(R.drawable.flag_italy);
		countries_list.add("Jamaica");
		flags_list.add(R.drawable.flag_jamaica);
		countries_list.add("Japan");
		flags_list.add(R.drawable.flag_japan);
		countries_list.add("Jordan");
		flags_list.add(R.drawable.flag_jordan);
		countries_list.add("Kazakhstan");
		flags_list.add(R.drawable.flag_kazakhstan);
		countries_list.add("Kenya");
		flags_list.add(R.drawable.flag_kenya);
		countries_list.add("Kiribati");
		flags_list.add(R.drawable.flag_kiribati);
		countries_list.add("Kosovo");
		flags_list.add(R.drawable.flag_kosovo);
		countries_list.add("Kuwait");
		flags_list.add(R.drawable.flag_kuwait);
		countries_list.add("Kyrgyzstan");
		flags_list.add(R.drawable.flag_kyrgyzstan);
		countries_list.add("Laos");
		flags_list.add(R.drawable.flag_laos);
		countries_list.add("Latvia");
		flags_list.add(R.drawable.flag_latvia);
		countries_list.add("Lebanon");
		flags_list.add(R.drawable.flag_lebanon);
		countries_list.add("Lesotho");
		flags_list.add(R.drawable.flag_lesotho);
		countries_list.add("Liberia");
		flags_list.add(R.drawable.flag_liberia);
		countries_list.add("Libya");
		flags_list.add(R.drawable.flag_libya);
		countries_list.add("Liechtenstein");
		flags_list.add(R.drawable.flag_liechtenstein);
		countries_list.add("Lithuania");
		flags_list.add(R.drawable.flag_lithuania);
		countries_list.add("Luxembourg");
		flags_list.add(R.drawable.flag_luxembourg);
		countries_list.add("Macedonia");
		flags_list.add(R.drawable.flag_macedonia);
		countries_list.add("Madagascar");
		flags_list.add(R.drawable.flag_madagascar);
		countries_list.add("Malawi");
		flags_list.add(R.drawable.flag_malawi);
		countries_list.add("Malaysia");
		flags_list.add(R.drawable.flag_malaysia);
		countries_list.add("Maldives");
		flags_list.add(R.drawable.flag_maldives);
		countries_list.add("Mali");
		flags_list.add(R.drawable.flag_mali);
		countries_list.add("Malta");
		flags_list.add(R.drawable.flag_malta);
	    countries_list.add("Marshall Islands");
		flags_list.add(R.drawable.flag_marshallislands);
		countries_list.add("Mauritania");
		flags_list.add(R.drawable.flag_mauritania);
		countries_list.add("Mauritius");
		flags_list.add(R.drawable.flag_mauritius);
		countries_list.add("México");
		flags_list.add(R.drawable.flag_mexico);
		countries_list.add("Micronesia");
		flags_list.add(R.drawable.flag_micronesia);
		countries_list.add("Moldova");
		flags_list.add(R.drawable.flag_moldova);
		countries_list.add("Monaco");
		flags_list.add(R.drawable.flag_monaco);
		countries_list.add("Mongolia");
		flags_list.add(R.drawable.flag_mongolia);
		countries_list.add("Montenegro");
		flags_list.add(R.drawable.flag_montenegro);
		countries_list.add("Morocco");
		flags_list.add(R.drawable.flag_morocco);
		countries_list.add("Mozambique");
		flags_list.add(R.drawable.flag_mozambique);
		countries_list.add("Myanmar");
		flags_list.add(R.drawable.flag_myanmar);
		countries_list.add("Namibia");
		flags_list.add(R.drawable.flag_namibia);
		countries_list.add("Nauru");
		flags_list.add(R.drawable.flag_nauru);
		countries_list.add("Nepal");
		flags_list.add(R.drawable.flag_nepal);
		countries_list.add("The Netherlands");
		flags_list.add(R.drawable.flag_netherlands);
		countries_list.add("New Zealand");
		flags_list.add(R.drawable.flag_newzealand);
		countries_list.add("Nicaragua");
		flags_list.add(R.drawable.flag_nicaragua);
		countries_list.add("Niger");
		flags_list.add(R.drawable.flag_niger);
		countries_list.add("Nigeria");
		flags_list.add(R.drawable.flag_nigeria);
	    countries_list.add("North Korea");
		flags_list.add(R.drawable.flag_northkorea);
		countries_list.add("Norway");
		flags_list.add(R.drawable.flag_norway);
		countries_list.add("Oman");
		flags_list.add(R.drawable.flag_oman);
		countries_list.add("Pakistan");
		flags_list.add(R.drawable.flag_pakistan);
		countries_list.add("Palau");
		flags_list.add(R.drawable.flag_palau);
		countries_list.add("Panamá");
		flags_list.add(R.drawable.flag_panama);
	    countries_list.add("Papua New Guinea");
		flags_list.add(R.drawable.flag_papuanewguinea);
		countries_list.add("Paraguay");
		flags_list.add(R.drawable.flag_paraguay);
		countries_list.add("Perú");
		flags_list.add(R.drawable.flag_peru);
		countries_list.add("Philippines");
		flags_list.add(R.drawable.flag_philippines);
		countries_list.add("Poland");
		flags_list.add(R.drawable.flag_poland);
		countries_list.add("Portugal");
		flags_list.add(R.drawable.flag_portugal);
		countries_list.add("Qatar");
		flags_list.add(R.drawable.flag_qatar);
		countries_list.add("România");
		flags_list.add(R.drawable.flag_romania);
	    // Names here do not always follow the drawable's resource name: "Russian Federation" pairs
	    // with flag_russianfederation, and "Bosnia & Herzegovina" with flag_bosnia. The name
	    // cannot be derived from the id or the id from the name; only the shared index ties them.
	    countries_list.add("Russian Federation");
		flags_list.add(R.drawable.flag_russianfederation);
		countries_list.add("Rwanda");
		flags_list.add(R.drawable.flag_rwanda);
		countries_list.add("St. Kitts & Nevis");
		flags_list.add(R.drawable.flag_stkittsnevis);
		countries_list.add("Saint Lucia");
		flags_list.add(R.drawable.flag_saintlucia);
	    countries_list.add("St. Vincent & the Grenadines");
		flags_list.add(R.drawable.flag_stvincentthegrenadines);
		countries_list.add("Samoa");
		flags_list.add(R.drawable.flag_samoa);
		countries_list.add("San Marino");
		flags_list.add(R.drawable.flag_sanmarino);
	    countries_list.add("São Tomé & Príncipe");
		flags_list.add(R.drawable.flag_saotomeprincipe);
	    countries_list.add("Saudi Arabia");
		flags_list.add(R.drawable.flag_saudiarabia);
		countries_list.add("Senegal");
		flags_list.add(R.drawable.flag_senegal);
		countries_list.add("Serbia");
		flags_list.add(R.drawable.flag_serbia);
		countries_list.add("Seychelles");
		flags_list.add(R.drawable.flag_seychelles);
	    countries_list.add("Sierra Leone");
		flags_list.add(R.drawable.flag_sierraleone);
		countries_list.add("Singapore");
		flags_list.add(R.drawable.flag_singapore);
		countries_list.add("Slovakia");
		flags_list.add(R.drawable.flag_slovakia);
		countries_list.add("Slovenia");
		flags_list.add(R.drawable.flag_slovenia);
		countries_list.add("Solomon Islands");
		flags_list.add(R.drawable.flag_solomonislands);
		countries_list.add("Somalia");
		flags_list.add(R.drawable.flag_somalia);
		countries_list.add("South Africa");
		flags_list.add(R.drawable.flag_southafrica);
		countries_list.add("South Korea");
		flags_list.add(R.drawable.flag_southkorea);
		countries_list.add("South Sudan");
		flags_list.add(R.drawable.flag_southsudan);
		countries_list.add("Spain");
		flags_list.add(R.drawable.flag_spain);
		countries_list.add("Sri Lanka");
		flags_list.add(R.drawable.flag_srilanka);
		countries_list.add("The Sudan");
		flags_list.add(R.drawable.flag_sudan);
		countries_list.add("Suriname");
		flags_list.add(R.drawable.flag_suriname);
		countries_list.add("Swaziland");
		flags_list.add(R.drawable.flag_swaziland);
		countries_list.add("Sweden");
		flags_list.add(R.drawable.flag_sweden);
		countries_list.add("Switzerland");
		flags_list.add(R.drawable.flag_switzerland);
		countries_list.add("Syria");
		flags_list.add(R.drawable.flag_syria);
		countries_list.add("Taiwan");
		flags_list.add(R.drawable.flag_taiwan);
		countries_list.add("Tajikistan");
		flags_list.add(R.drawable.flag_tajikistan);
		countries_list.add("Tanzania");
		flags_list.add(R.drawable.flag_tanzania);
		countries_list.add("Thailand");
		flags_list.add(R.drawable.flag_thailand);
		countries_list.add("Tibet");
		flags_list.add(R.drawable.flag_tibet);
	    countries_list.add("Timor-Leste");
		flags_list.add(R.drawable.flag_timorleste);
		countries_list.add("Togo");
		flags_list.add(R.drawable.flag_togo);
		countries_list.add("Tonga");
		flags_list.add(R.drawable.flag_tonga);
	    countries_list.add("Trinidad & Tobago");
		flags_list.add(R.drawable.flag_trinidadtobago);
		countries_list.add("Tunisia");
		flags_list.add(R.drawable.flag_tunisia);
		countries_list.add("Turkey");
		flags_list.add(R.drawable.flag_turkey);
		countries_list.add("Turkmenistan");
		flags_list.add(R.drawable.flag_turkmenistan);
		countries_list.add("Tuvalu");
		flags_list.add(R.drawable.flag_tuvalu);
		countries_list.add("Uganda");
		flags_list.add(R.drawable.flag_uganda);
		countries_list.add("Ukraine");
		flags_list.add(R.drawable.flag_ukraine);
		countries_list.add("United Arab Emirates");
		flags_list.add(R.drawable.flag_unitedarabemirates);
		countries_list.add("United Kingdom");
		flags_list.add(R.drawable.flag_unitedkingdom);
		countries_list.add("United States");
		flags_list.add(R.drawable.flag_unitedstates);
		countries_list.add("Uruguay");
		flags_list.add(R.drawable.flag_uruguay);
		countries_list.add("Uzbekistan");
		flags_list.add(R.drawable.flag_uzbekistan);
		countries_list.add("Vanuatu");
		flags_list.add(R.drawable.flag_vanuatu);
		countries_list.add("Venezuela");
		flags_list.add(R.drawable.flag_venezuela);
		countries_list.add("Viêt Nam");
		flags_list.add(R.drawable.flag_vietnam);
		countries_list.add("Yemen");
		flags_list.add(R.drawable.flag_yemen);
		countries_list.add("Zambia");
		flags_list.add(R.drawable.flag_zambia);
		countries_list.add("Zimbabwe");
		// The last pair. Both lists end with size 201 here, and equal sizes are what let any index
		// below 201 be used in either list.
		flags_list.add(R.drawable.flag_zimbabwe);


	}

}
