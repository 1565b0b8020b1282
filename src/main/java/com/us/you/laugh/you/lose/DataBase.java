/*
 * Wraps an Android SQLite database holding quiz questions and answers, a score ranking,
 * memory-game levels, a sound setting, an FB flag and win values. A nested SQLiteOpenHelper
 * creates the Ranking, Memory, Sound, FB and Online tables on first open, and on upgrade drops and
 * rebuilds Sound, Memory and FB. Callers construct the object, call open() to get the writable
 * handle kept in db, use the insert and query methods, then call close(). The question and answer
 * tables are created by crear() and EliminarTablas() rather than by the helper. Cursor-returning
 * methods hand back open cursors for the caller to close, while several integer getters read a
 * single MAX value.
 */
package com.us.you.laugh.you.lose;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase {

	//NOMBRE DE LA BBDD
	private static final String DATABASE_NAME = "BBDD";
	
	//TABLAS DE LA BBDD
	private static final String DATABASE_TABLE = "Preguntas";
	private static final String DATABASE_TABLE2 = "Respuestas";
	private static final String TABLA_LEVEL = "Memory";
	private static final String TABLA_RANKING = "Ranking";
	private static final String TABLA_SOUND = "Sound";
	private static final String TABLA_FB = "FB";
	private static final String TABLA_ONLINE = "Online";
	
	//VERSION DE LA BBDD
	private static final int DATABASE_VERSION = 3;
	
	//DATOS DENTRO DE CADA TABLA
	public static final String Pregunta_ROWID = "_id";
	public static final String Pregunta = "Pregunta";
	public static final String Pack = "Pack";
	public static final String NomPack = "nombrePack";
	public static final String dificultad = "dificultad";
	public static final String Respuesta_ROWID = "_id";
	public static final String Respuesta_Preg_id = "idpregunta";
	public static final String Respuesta_desc= "respuesta";
	public static final String Respuesta_Booleano = "correcto";
	public static final String Memory_level = "level";
	private static final String level = "level";
	private static final String id_online = "_id";
	private static final String win = "win";
	private static final String lose = "lose";
	public static final String Ranking_id = "_id";
	public static final String Ranking_Nombre = "Nombre";
	public static final String Ranking_Puntos = "puntos";
	public static final String sound_id = "_id";
	public static final String sound_enabled = "enable";
	public static final String fb_id = "_id";
	public static final String fb_click = "clicked";

	//ETIQUETA PARA EL LOG
	private static final String TAG = "DBAdapter";

	//CREACION DE LA BBDD, CAMPOS, TABLAS, ETC,...
	private static final String DATABASE_CREATE =
			"create table IF not EXISTS Preguntas ("
					+ Pregunta_ROWID + " integer primary key autoincrement,"
					+ Pack +" integer not null,"
					+ NomPack + " TEXT not null,"
					+ Pregunta + " TEXT not null, " 
					+ dificultad + " integer"
					+ ");";
	//CREACION DE LA BBDD, CAMPOS, TABLAS, ETC,...
	private static final String DATABASE_CREATE_RESPUESTAS =
			"create table IF not EXISTS Respuestas ("
					+ Respuesta_ROWID + " integer primary key autoincrement, "
					+ Respuesta_Preg_id + " integer not null, "
					+ Respuesta_Booleano + " integer,"
					+ Respuesta_desc + " TEXT not null"
					+ ");";

	/**
	 * Nothing enforces uniqueness on level, so inserting the same level twice stores two rows.
	 */
	private static final String DATABASE_CREATE_MEMORYCARD =
			"create table IF not EXISTS Memory ("
					+ "_id" + " integer primary key autoincrement, "
					+ level + " integer not null);";
	
	/**
	 * Online rows hold win and lose integers; insertEULA writes only win, leaving lose null.
	 */
	private static final String DATABASE_CREATE_ONLINE =
			"create table IF not EXISTS Online ("
					+ "id_online" + " integer primary key autoincrement, "
					+ win + " integer,"
					+ lose + " integer);";

	/**
	 * Name and points are both NOT NULL, so setRanking with a null name makes insert fail and
	 * return -1.
	 */
	private static final String DATABASE_CREATE_RANKING =
			"create table IF not EXISTS Ranking ("
					+ Ranking_id + " integer primary key autoincrement, "
					+ Ranking_Nombre + " TEXT not null, "
					+ Ranking_Puntos +" integer not null);";
	
	/**
	 * enable has no uniqueness, so each editSound or insertaSound call appends a row rather than
	 * replacing one.
	 */
	private static final String DATABASE_SOUND =
			"create table IF not EXISTS Sound ("
					+ sound_id + " integer primary key autoincrement, "
					+ sound_enabled + " integer not null);";

	/**
	 * Each insertFB call adds another row with clicked = 1; getFB only looks at the maximum.
	 */
	private static final String DATABASE_FB =
			"create table IF not EXISTS FB ("
					+ fb_id + " integer primary key autoincrement, "
					+ fb_click + " integer not null);";
	
	//CREACION DE LA CLASE INTERNA, QUE CONNECTA LA BBDD
	private static class DatabaseHelper extends SQLiteOpenHelper{
		DatabaseHelper(Context context){
			// The schema version comes from the literal 4 here; raising it makes SQLiteOpenHelper
			// call onUpgrade on the next open.
			super(context, DATABASE_NAME, null, 4);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Every statement uses IF NOT EXISTS, so onUpgrade can rerun onCreate without failing
			// on Ranking and Online, which keep their rows.
			db.execSQL(DATABASE_CREATE_RANKING);		
			db.execSQL(DATABASE_CREATE_MEMORYCARD);
			db.execSQL(DATABASE_SOUND);
			db.execSQL(DATABASE_FB);
			db.execSQL(DATABASE_CREATE_ONLINE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to "
					+ newVersion + ", which will destroy all old data");
			// Only Sound, Memory and FB are dropped, so stored levels, sound settings and the FB
			// flag are lost on upgrade while Ranking, Online, Preguntas and Respuestas survive.
			db.execSQL("DROP TABLE IF EXISTS Sound");
			db.execSQL("DROP TABLE IF EXISTS Memory");
			db.execSQL("DROP TABLE IF EXISTS FB");
			onCreate(db);
			
		}
	}

	//CONEXION CON LA BBDD
	private DatabaseHelper DBHelper;
	/**
	 * Set by open(); null until then, so every query or insert method needs open() to have run
	 * first.
	 */
	private SQLiteDatabase db;
	private final Context context; 

	//CONSTRUCTOR
	public DataBase(Context ctx) 
	{
		this.context = ctx;
		// Building the helper does not open the file; the database is created or opened only when
		// open() asks for it.
		DBHelper = new DatabaseHelper(context);
	}

	//ABRIR LA CONEXION CON LA BBDD
	public DataBase open() throws SQLException 
	{
		// This is the point where onCreate or onUpgrade runs if needed; returning this lets
		// callers chain new DataBase(ctx).open().
		db = DBHelper.getWritableDatabase();
		return this;
	}

	//CERRAR LA CONEXION CON LA BBDD
	public void close() 
	{
		// Closes the helper's database, so db must be reopened through open() before any further
		// use.
		DBHelper.close();
	}

	public void crear(){
		// Creates the question table and the Online table; the answer table is created only in
		// EliminarTablas.
		db.execSQL(DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE_ONLINE);
	}
	
	public long setRanking(String name, int puntos){
		ContentValues initialValues = new ContentValues();
		initialValues.put(Ranking_Nombre, name);
		initialValues.put(Ranking_Puntos, puntos);

		// insert returns the new row id, or -1 if the row could not be written.
		return db.insert(TABLA_RANKING, null, initialValues);
	}
	
	public Cursor getRanking() throws SQLException{
		// DISTINCT on name and points collapses identical entries, and rows come back highest
		// score first.
		Cursor mCursor = 
				db.query(true, TABLA_RANKING, new String[] {Ranking_Nombre, Ranking_Puntos}
				, null, null, null, null, Ranking_Puntos+" DESC", null);

		return mCursor;
	}
	
	public long insertFB(){
		ContentValues initialValues = new ContentValues();
		initialValues.put(fb_click, 1);

		return db.insert(TABLA_FB, null, initialValues);
	}
	
	public int getFB(){
		// MAX with no GROUP BY returns one row even on an empty table, so the -1 branch applies
		// only if no row comes back.
		try (Cursor c = db.rawQuery("Select MAX("+fb_click+") FROM " + TABLA_FB, null)) {
			if (c.moveToFirst())
				return c.getInt(0);
			else 
				return -1;
		}

	}
	
	//LEVEL; THIS FUNCTION DELETES ALL LEVELS
	public int deleteLevel(){

		try (Cursor c = db.rawQuery("DELETE FROM " + TABLA_LEVEL, null)) {
			if (c.moveToFirst())
				return c.getInt(0);
			else 
				return -1;
		}
	}
	
	public long insertLevel(int level_){

		ContentValues initialValues = new ContentValues();
		initialValues.put(level, level_);

		return db.insert(TABLA_LEVEL, null, initialValues);
	}
	
	public Cursor getLevel(int level) throws SQLException{
		// The level is concatenated into the WHERE text; an empty cursor means that level has not
		// been stored.
		String Where = "(" + Memory_level + "=" + level + ")";
		Cursor mCursor = 
				db.query(true, TABLA_LEVEL, new String[] {Memory_level}, Where, null, null, null, null, null);

		return mCursor;
	}
	
	public int getMaxLevel(){

		// Gives the highest stored level; the fallback 1 applies only when the query returns no
		// row.
		try (Cursor c = db.rawQuery("Select MAX(level) FROM " + TABLA_LEVEL, null)) {
			if (c.moveToFirst())
				return c.getInt(0);
			else 
				return 1;
		}
	}
	
	//SOUNDENABLED
	public int getSound(int value){

		// Filters on enable equal to value, so the result is value itself when such a row exists
		// and -1 otherwise; moveToLast just picks one of identical values.
		try (Cursor c = db.rawQuery("Select enable FROM " + TABLA_SOUND + " WHERE "+sound_enabled+"="+value, null)) {
			if (c.moveToLast())
				return c.getInt(0);
			else 
				return -1;
		}

	}
	
	/**
	 * Same insert as insertaSound: it appends a new row instead of updating an existing one.
	 */
	public long editSound(int sound){
		ContentValues initialValues = new ContentValues();
		initialValues.put(sound_enabled, sound);
		
		return db.insert(TABLA_SOUND, null, initialValues);
	}
	
	//Iniciacion de la tabla de sonido
	public long insertaSound(int sound)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(sound_enabled, sound);

		return db.insert(TABLA_SOUND, null, initialValues);
	}
	//Eliminamos la tabla de sonido
	public void deleteSound(long rowId) throws SQLException {
		// Clears all sound settings by dropping the table and recreating it empty.
		db.execSQL("DROP TABLE IF EXISTS Sound");
		db.execSQL(DATABASE_SOUND);	
	}
	
	//Insertamos preguntas tipo test
	public long insertaPreguntas(String Descripcion, int IntPack, String nombrePackTemp, int dificultad2)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(Pregunta, Descripcion);
		initialValues.put(Pack, IntPack);
		initialValues.put(NomPack, nombrePackTemp);
		initialValues.put(dificultad, dificultad2);

		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	//Insertamos las respuestas de cada pregunta
	public long insertaRespuestas(int Preg_id, String Descripcion, int correcto)
	{
		// Preg_id links the answer to a question _id; correcto is an integer where 1 marks the
		// right answer, which EsCorrecto and respuestaCorrecta test for.
		ContentValues initialValues = new ContentValues();
		initialValues.put(Respuesta_Preg_id, Preg_id);
		initialValues.put(Respuesta_desc, Descripcion);
		initialValues.put(Respuesta_Booleano, correcto);

		return db.insert(DATABASE_TABLE2, null, initialValues);
	}


	//Leer una pregunta segun el _id
	public Cursor getPreguntas(long rowId, int NPack) throws SQLException 
	{
		// Both id and pack must match, so an id belonging to another pack yields an empty cursor.
		String Where = "(" + Pregunta_ROWID + "=" + rowId + ") AND ("+Pack+"="+NPack+")";
		Cursor mCursor = 
				db.query(true, DATABASE_TABLE, new String[] {Pregunta_ROWID,Pregunta}, Where, null, null, null, null, null);

		return mCursor;

	}
	//Leer las preguntas segun el numero del pack
	public Cursor getPreguntasXPack(int NPack) throws SQLException  
	{
		Cursor mCursor = 
				db.query(true, DATABASE_TABLE, new String[] {Pregunta_ROWID,Pregunta,NomPack}, Pack+"="+NPack, null, null, null, null, null);

		return mCursor;

	}
	//Devuelve un _id al azar entre el primero y el ultimo de la dificultad
	public int getPreguntasXDificultad(int Dificultad) throws SQLException  
	{
		// Both bounds stay 0 when no question has this difficulty, and the method then returns 0.
		int numMin=0,numMax=0;
		Cursor mCursor = 
				db.query(true, DATABASE_TABLE, new String[] {Pregunta_ROWID}, dificultad+"="+Dificultad, null, null, null, null, null);
		if (mCursor.moveToFirst())
			numMin=mCursor.getInt(0);
		if (mCursor.moveToLast())
			numMax=mCursor.getInt(0);
		mCursor.close();
		
		// Inclusive span: with numMin 10 and numMax 14, Math.random()*5 lies in [0,5), adding 10
		// and truncating gives 10 to 14.
		return (int)((Math.random() * (numMax - numMin + 1)) + numMin);
	}
	
	//Leer las respuestas de la pregunta segun su _id
	public Cursor getRespuestas(long rowId) throws SQLException  
	{
		Cursor mCursor = 
				db.query(true, DATABASE_TABLE2, new String[] {Respuesta_ROWID,Respuesta_Preg_id,Respuesta_desc}, Respuesta_Preg_id+"="+rowId, null, null, null, null, null);

		return mCursor;

	}

	public void EliminarTablas(long rowId) throws SQLException  
	{
		// Drops answers before questions, recreates both empty, then closes db, so open() must be
		// called again before any further query.
		db.execSQL("DROP TABLE IF EXISTS Respuestas");
		db.execSQL("DROP TABLE IF EXISTS Preguntas");
		db.execSQL(DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE_RESPUESTAS);
		db.close();

	}
	//Obtener el maximo ID de las preguntas
	public int getMaxId()
	{
		// Highest question _id, read as one aggregate row.
		try (Cursor c = db.rawQuery("Select MAX(_id) FROM " + DATABASE_TABLE, null)) {
			if (c.moveToFirst())
				return c.getInt(0);
			else 
				return -1;
		}
	}

	public int getMaxPack(){

		// Highest pack number among stored questions.
		try (Cursor c = db.rawQuery("Select MAX("+ Pack +") FROM " + DATABASE_TABLE, null)) {
			if (c.moveToFirst())
				return c.getInt(0);
			else 
				return -1;
		}
	}

	public Cursor EsCorrecto(long rowId, long respuesta, boolean validez) throws SQLException  
	{
		// Answers are addressed as four per question in _id order: rowId 3 and respuesta 2 give
		// (3-1)*4+2 = 10.
		long CalculoRespuesta = ((rowId-1)*4)+respuesta;
		// A negative result is mirrored: rowId 0 and respuesta 1 give -3, which is then used as 3.
		if (CalculoRespuesta<0){
			CalculoRespuesta=-CalculoRespuesta;
		}
		
		// The cursor has a row only when that answer belongs to the question and is marked
		// correcto = 1.
		String noteWhere = "(" + Respuesta_Preg_id + " = " + rowId + ") AND ("
				+ Respuesta_ROWID + " = " + CalculoRespuesta + ") AND ("	
				+ Respuesta_Booleano + " = " + 1 + ")";

		Cursor mCursor = 
				db.query(true, DATABASE_TABLE2, new String[] {Respuesta_ROWID,Respuesta_Preg_id,Respuesta_desc,Respuesta_Booleano}, noteWhere, null, null, null, null, null);


		return mCursor;

	}

	public Cursor respuestaCorrecta(long rowId) throws SQLException  
	{
		// Matches every answer of the question marked correcto = 1.
		String noteWhere = "(" + Respuesta_Preg_id + " = " + rowId + ") AND ("	
				+ Respuesta_Booleano + " = " + 1 + ")";

		Cursor mCursor = 
				db.query(true, DATABASE_TABLE2, new String[] {Respuesta_ROWID,Respuesta_Preg_id,Respuesta_desc,Respuesta_Booleano}, noteWhere, null, null, null, null, null);


		return mCursor;

	}
	
	public long insertEULA(int eula){
		ContentValues initialValues = new ContentValues();
		initialValues.put(win, eula);

		return db.insert(TABLA_ONLINE, null, initialValues);
	}
	
	public int getEULA(){
		
			// Returns the largest value stored by insertEULA, or -1 when the query returns no row.
			Cursor c = db.rawQuery("Select MAX(win) FROM " + TABLA_ONLINE, null);
	
			if (c.moveToFirst())
				return c.getInt(0);
			else 
				return -1;
		
	}
}
