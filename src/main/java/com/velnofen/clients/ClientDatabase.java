/*
 * Stores clients in one SQLite table, Client_Data, mapping each Client getter onto a column and
 * back again. Each call gets the database from the shared DatabaseHelper and runs one insert,
 * query, update or delete. Several fields land in columns with other names, for instance city in
 * Serail_No and price in Notes. Insert, the list read and update all use this same pairing, so any
 * change to it has to be made in all three places.
 */
package com.velnofen.clients;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnofen.model.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * Every instance shares one static helper. Each public method opens it on demand. All of them
 * except queryClientById close it again before returning.
 */
public class ClientDatabase {

    /**
     * Static, so every ClientDatabase instance shares it; closeDatabase nulls it, and the next
     * openDatabase builds a new one with whatever context that instance holds.
     */
    static DatabaseHelper helper;
    Context context;

    public
    ClientDatabase(Context context){

        this.context = context;

    }

    /**
     * Creating the helper does not open the file. The getWritableDatabase call that follows does
     * that, and also runs onCreate or onUpgrade when needed.
     */
    private void openDatabase(){

        if(helper == null){

            helper = new DatabaseHelper(context);

       }
    }

    public long insertClient(Client client){

        openDatabase();

        SQLiteDatabase db = helper.getWritableDatabase();
        // Every column except _id is declared NOT NULL, so a null from any getter makes this
        // insert fail.
        ContentValues records = new ContentValues();
        records.put("Name", client.getName());
        records.put("Cell", client.getPhone());
        records.put("Serail_No", client.getCity());
        records.put("Quantity", client.getMobile());
        records.put("Completion_Result", client.getNotes());
        records.put("Address", client.getAddress());
        records.put("Date", client.getZipCode());
        records.put("Lambai", client.getEmail());
        records.put("Bazo", client.getDateOfBirth());
        records.put("Terah", client.getChest());
        records.put("Kaler", client.getWaist());
        records.put("Chati", client.getHip());
        records.put("Kamer", client.getShoulder());
        records.put("Geera", client.getSleeve());
        records.put("Shalwar", client.getInseam());
        records.put("Pancha", client.getNeck());
        records.put("Single_Salai", client.getLength());
        records.put("Double_Salai", client.getThigh());
        records.put("Chamak_Dhaga", client.getCuff());
        records.put("Label", client.getCollar());
        records.put("Shalwar_Pocket", client.getDeliveryDate());
        records.put("Image_Path", client.getRecordId());
        records.put("Notes", client.getPrice());


        // Returns the new row's _id, or -1 if the insert fails; with AUTOINCREMENT, ids of deleted
        // rows are not handed out again.
        long recordId = db.insert("Client_Data", null, records);
        db.close();

        // Both the database and the helper are discarded, so nothing stays open between calls.
        closeDatabase();

        return recordId;

    }

    public Cursor queryClientById(String clientId){

        openDatabase();

        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is a bound argument rather than part of the SQL text, so any string is matched
        // literally against _id.
        String selectors = "_id=?";
        String []selectionArgs = {clientId};
        // Leaves out _id and Image_Path, so the returned cursor has only these 22 columns.
        String[] projection = {
                "Serail_No",
                "Name",
                "Cell",
                "Address",
                "Date",
                "Lambai",
                "Quantity",
                "Completion_Result",
                "Bazo",
                "Terah",
                "Kaler",
                "Chati",
                "Kamer",
                "Geera",
                "Shalwar",
                "Pancha",
                "Single_Salai",
                "Double_Salai",
                "Chamak_Dhaga",
                "Label",
                "Shalwar_Pocket",
                "Notes"
        };

        Cursor records = db.query
                ("Client_Data", projection, selectors, selectionArgs, null, null, null, null);
        // Nothing is closed before returning, so the cursor stays readable and the caller owns it
        // and must close it. Any later call on this class closes the shared helper, so read the
        // cursor before that.
        return records;
    }

    public List<Client> getAllClients(){

        openDatabase();

        List<Client>clients = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String []projection = {
                "_id",
                "Name",
                "Cell",
                "Serail_No",
                "Address",
                "Date",
                "Lambai",
                "Quantity",
                "Completion_Result",
                "Bazo",
                "Terah",
                "Kaler",
                "Chati",
                "Kamer",
                "Geera",
                "Shalwar",
                "Pancha",
                "Single_Salai",
                "Double_Salai",
                "Chamak_Dhaga",
                "Label",
                "Shalwar_Pocket",
                "Image_Path",
                "Notes",
        };

        // Rows come back ordered by Name, ascending by SQLite default; an empty table yields an
        // empty list.
        String sortOrder = "Name";
        Cursor cursor = db.query(
                "Client_Data",
                projection,
                null,
                null,
                null,
                null,
                sortOrder,
                null
        );
        // The cursor starts before the first row, so this loop visits each row once and stops when
        // moveToNext returns false.
        while (cursor.moveToNext())
        {
            Client client = new Client();
            // Columns are looked up by name rather than position, so the projection order above
            // need not match these reads.
            client.setClientId(cursor.getString(cursor.getColumnIndex("_id")));
            client.setName(cursor.getString(cursor.getColumnIndex("Name")));
            client.setPhone(cursor.getString(cursor.getColumnIndex("Cell")));
            client.setCity(cursor.getString(cursor.getColumnIndex("Serail_No")));
            client.setMobile(cursor.getString(cursor.getColumnIndex("Quantity")));
            client.setNotes(cursor.getString(cursor.getColumnIndex("Completion_Result")));
            client.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            client.setZipCode(cursor.getString(cursor.getColumnIndex("Date")));
            client.setEmail(cursor.getString(cursor.getColumnIndex("Lambai")));
            client.setDateOfBirth(cursor.getString(cursor.getColumnIndex("Bazo")));
            client.setChest(cursor.getString(cursor.getColumnIndex("Terah")));
            client.setWaist(cursor.getString(cursor.getColumnIndex("Kaler")));
            client.setHip(cursor.getString(cursor.getColumnIndex("Chati")));
            client.setShoulder(cursor.getString(cursor.getColumnIndex("Kamer")));
            client.setSleeve(cursor.getString(cursor.getColumnIndex("Geera")));
            client.setInseam(cursor.getString(cursor.getColumnIndex("Shalwar")));
            client.setNeck(cursor.getString(cursor.getColumnIndex("Pancha")));
            client.setLength(cursor.getString(cursor.getColumnIndex("Single_Salai")));
            client.setThigh(cursor.getString(cursor.getColumnIndex("Double_Salai")));
            client.setCuff(cursor.getString(cursor.getColumnIndex("Chamak_Dhaga")));
            client.setCollar(cursor.getString(cursor.getColumnIndex("Label")));
            client.setDeliveryDate(cursor.getString(cursor.getColumnIndex("Shalwar_Pocket")));
            // Image_Path is read back into the record id, the value the list adapter loads as a
            // photo file path.
            client.setRecordId(cursor.getString(cursor.getColumnIndex("Image_Path")));
            client.setPrice(cursor.getString(cursor.getColumnIndex("Notes")));

            clients.add(client);
        }
        cursor.close();
        db.close();

        closeDatabase();

        return  clients;
    }

    public  int deleteClient(String clientId){

        openDatabase();

        SQLiteDatabase db = helper.getWritableDatabase();
        String selection = "_id" + " =?";
        String[]selectionArgs = {clientId};
        // Returns the number of rows removed: 1 for an existing id, 0 when no row matches.
        int count = db.delete("Client_Data",selection,selectionArgs);

        db.close();

        closeDatabase();

        return  count;
    }

    /**
     * Image_Path takes the client's record id, as in insertClient. Returns the number of rows
     * changed.
     */
    public long updateClient(Client client)
    {
        openDatabase();

        SQLiteDatabase db = helper.getWritableDatabase();

        String[] val = {client.getClientId()};

        ContentValues values = new ContentValues();
        values.put("Serail_No", client.getCity());
        values.put("Name", client.getName());
        values.put("Address", client.getAddress());
        values.put("Cell", client.getPhone());
        values.put("Quantity", client.getMobile());
        values.put("Completion_Result", client.getNotes());
        values.put("Date", client.getZipCode());
        values.put("Lambai", client.getEmail());
        values.put("Bazo", client.getDateOfBirth());
        values.put("Terah", client.getChest());
        values.put("Kaler", client.getWaist());
        values.put("Chati", client.getHip());
        values.put("Kamer", client.getShoulder());
        values.put("Geera", client.getSleeve());
        values.put("Shalwar", client.getInseam());
        values.put("Pancha", client.getNeck());
        values.put("Single_Salai", client.getLength());
        values.put("Double_Salai", client.getThigh());
        values.put("Chamak_Dhaga", client.getCuff());
        values.put("Label", client.getCollar());
        values.put("Shalwar_Pocket", client.getDeliveryDate());
        values.put("Image_Path", client.getRecordId());
        values.put("Notes", client.getPrice());

        String selection = "_id =?";
        // Matches on _id only, so an id with no matching row changes nothing and returns 0.
        long rows = db.update("Client_Data", values, selection, val);
        values.clear();
        db.close();

        closeDatabase();

        return rows;

    }

    public void closeDatabase(){

        // Guarded, so closing twice or before anything was opened does nothing.
        if(helper != null){

            helper.close();
            helper = null;

        }
    }

    class DatabaseHelper extends SQLiteOpenHelper
    {

        /**
         * Raising this number makes the next open run onUpgrade on an existing database.
         */
        private static final int DATABASE_VERSION = 2;

        String dropTableQuery = " DROP TABLE IF EXISTS Client_Data;";

        public DatabaseHelper(Context context)
        {
            // The file name is fixed, so every helper instance opens the same database.
            super(context, "TailorDB.db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Runs only when the database file does not exist yet; later schema changes have to go
            // through onUpgrade.
            String createQuery =

            " CREATE TABLE Client_Data ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + "Serail_No TEXT NOT NULL , "
                    + "Name TEXT NOT NULL , "
                    + "Address TEXT NOT NULL , "
                    + "Date TEXT NOT NULL , "
                    + "Cell NUMERIC NOT NULL , "
                    + "Quantity TEXT NOT NULL , "
                    + "Completion_Result TEXT NOT NULL , "
                    + "Lambai TEXT NOT NULL , "
                    + "Bazo TEXT NOT NULL , "
                    + "Terah TEXT NOT NULL , "
                    + "Chati TEXT NOT NULL , "
                    + "Kamer TEXT NOT NULL , "
                    + "Kaler TEXT NOT NULL , "
                    + "Geera TEXT NOT NULL , "
                    + "Shalwar TEXT NOT NULL , "
                    + "Pancha TEXT NOT NULL , "
                    + "Single_Salai BOOLEAN NOT NULL ,  "
                    + "Double_Salai BOOLEAN NOT NULL , "
                    + "Chamak_Dhaga BOOLEAN NOT NULL , "
                    + "Label BOOLEAN NOT NULL , "
                    + "Shalwar_Pocket BOOLEAN NOT NULL , "
                    + "Image_Path TEXT NOT NULL ,"
                    + "Notes TEXT NOT NULL  );";

            db.execSQL(createQuery);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Every upgrade, from any old version, drops the table and recreates it empty, so all
            // stored clients are deleted.
            db.execSQL(dropTableQuery);
            onCreate(db);
        }
    }
}
