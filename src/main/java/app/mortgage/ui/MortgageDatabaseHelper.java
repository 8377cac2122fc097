/*
 * Creates and versions the SQLite file for saved mortgages: one table with a name, loan values, a
 * start date and a view flag.
 */
package app.mortgage.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MortgageDatabaseHelper extends SQLiteOpenHelper{

		public MortgageDatabaseHelper(Context context){	
			super(context, "Mortgage.db", null, 1);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db){
			db.execSQL("create table Mortgage_Calculator(_id integer primary key autoincrement, " +
					"_mortgageName text not null, " +
						"_loanName double not null, " +
							"_loanLength double not null, " +
								"_interest double not null, " +
									"_startDate integer not null, " +
										"_showByYear integer not null);");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
			// Any version change drops the table, with all saved rows, before rebuilding it.
			db.execSQL("DROP TABLE IF EXISTS Mortgage_Calculator");
			onCreate(db);
		}
}
