/*
 * SQLite store behind the saved designs, reached through the shared getInstance helper. Text and
 * sticker rows take their TEMPLATE_ID from the record itself, so the TEMPLATES row has to be
 * inserted first and its returned id set on each record. Loading lists designs by type, then
 * fetches the child rows by that id and rebuilds them from JSON with the same Gson setup used to
 * write them.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.TemplateInfo;
import com.melrarix.logomaker.model.TextInfo;

import java.util.ArrayList;

/**
 * The user's saved designs: one TEMPLATES row per design, its texts in TEXT_INFO and its image
 * stickers in COMPONENT_INFO, both keyed by TEMPLATE_ID. A text or sticker row holds the whole
 * record as JSON; fields of Android types (bitmaps) are not stored.
 */
public class DesignDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "designs.db";
    private static final String TEMPLATES = "TEMPLATES";
    private static final String TEXT_INFO = "TEXT_INFO";
    private static final String COMPONENT_INFO = "COMPONENT_INFO";
    /**
     * Order matters: getTemplateList reads these columns by index 0 to 11, so a column added or
     * moved here has to be matched there.
     */
    private static final String[] TEMPLATE_COLUMNS = {"TEMPLATE_ID", "THUMB_URI", "FRAME_NAME", "RATIO",
            "PROFILE_TYPE", "SEEK_VALUE", "TYPE", "TEMP_PATH", "TEMPCOLOR", "OVERLAY_NAME", "OVERLAY_OPACITY",
            "OVERLAY_BLUR"};
    /**
     * Replaced when a different application context comes in; reads and writes of it happen only
     * inside the synchronized getInstance.
     */
    private static DesignDatabase instance;

    /**
     * Used for both toJson and fromJson, so the same fields are skipped on read as on write, and
     * skipped fields are never filled from the stored JSON.
     */
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Matches on the declared type, so a field typed as android.graphics.Bitmap is
            // skipped, while one declared as Object that holds a Bitmap is not.
            return f.getDeclaredClass().getName().startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private final Context appContext;

    private DesignDatabase(Context context) {
        // Version 1; onCreate builds the three tables the first time designs.db is opened.
        super(context, DB_NAME, null, 1);
        appContext = context;
    }

    /**
     * One helper per application instance.
     */
    public static synchronized DesignDatabase getInstance(Context context) {
        // Any Activity context maps to the same application context, so the helper is reused
        // across screens and rebuilt only when the application instance itself changes.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DesignDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only OVERLAY_OPACITY and OVERLAY_BLUR are integers; every other data column is text,
        // which is why getTemplateList reads RATIO and SEEK_VALUE with getString.
        db.execSQL("CREATE TABLE " + TEMPLATES + " (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, THUMB_URI TEXT,"
                + " FRAME_NAME TEXT, RATIO TEXT, PROFILE_TYPE TEXT, SEEK_VALUE TEXT, TYPE TEXT, TEMP_PATH TEXT,"
                + " TEMPCOLOR TEXT, OVERLAY_NAME TEXT, OVERLAY_OPACITY INTEGER, OVERLAY_BLUR INTEGER)");
        // The child tables declare no foreign key, so deleteTemplate removes their rows itself.
        db.execSQL("CREATE TABLE " + TEXT_INFO + " (TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER,"
                + " DATA TEXT)");
        db.execSQL("CREATE TABLE " + COMPONENT_INFO + " (COMP_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " TEMPLATE_ID INTEGER, TYPE TEXT, DATA TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Kept open: the one helper is shared by screens and their background tasks, and the editor
     * closes it on the main thread right after starting a task that still reads it.
     */
    @Override
    public synchronized void close() {
    }

    /**
     * Returns the new TEMPLATE_ID (-1 on failure).
     */
    public long insertTemplate(TemplateInfo info) {
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", info.getTHUMB_URI());
        values.put("FRAME_NAME", info.getFRAME_NAME());
        values.put("RATIO", info.getRATIO());
        values.put("PROFILE_TYPE", info.getPROFILE_TYPE());
        values.put("SEEK_VALUE", info.getSEEK_VALUE());
        values.put("TYPE", info.getTYPE());
        values.put("TEMP_PATH", info.getTEMP_PATH());
        values.put("TEMPCOLOR", info.getTEMPCOLOR());
        values.put("OVERLAY_NAME", info.getOVERLAY_NAME());
        values.put("OVERLAY_OPACITY", info.getOVERLAY_OPACITY());
        values.put("OVERLAY_BLUR", info.getOVERLAY_BLUR());
        // TEMPLATE_ID is left out so AUTOINCREMENT assigns it; insert returns -1 rather than
        // throwing when SQLite rejects the row.
        return getWritableDatabase().insert(TEMPLATES, null, values);
    }

    public long insertText(TextInfo info) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", info.getTEMPLATE_ID());
        // The whole record goes into DATA, its own TEMPLATE_ID included; the separate column copy
        // is what the lookups in getTextList filter on.
        values.put("DATA", gson.toJson(info));
        return getWritableDatabase().insert(TEXT_INFO, null, values);
    }

    public long insertElement(ElementInfo info) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", info.getTEMPLATE_ID());
        // TYPE gets its own column so getComponentList can filter stickers by kind without parsing
        // the JSON.
        values.put("TYPE", info.getTYPE());
        values.put("DATA", gson.toJson(info));
        return getWritableDatabase().insert(COMPONENT_INFO, null, values);
    }

    /**
     * The designs of one type, newest first.
     */
    public ArrayList<TemplateInfo> getTemplateList(String type) {
        ArrayList<TemplateInfo> list = new ArrayList<>();
        // TEMPLATE_ID DESC gives newest first because AUTOINCREMENT ids only grow and are never
        // reused.
        Cursor cursor = getReadableDatabase().query(TEMPLATES, TEMPLATE_COLUMNS, "TYPE = ?", new String[]{type},
                null, null, "TEMPLATE_ID DESC");
        while (cursor.moveToNext()) {
            TemplateInfo info = new TemplateInfo();
            info.setTEMPLATE_ID(cursor.getInt(0));
            info.setTHUMB_URI(cursor.getString(1));
            info.setFRAME_NAME(cursor.getString(2));
            info.setRATIO(cursor.getString(3));
            info.setPROFILE_TYPE(cursor.getString(4));
            info.setSEEK_VALUE(cursor.getString(5));
            info.setTYPE(cursor.getString(6));
            info.setTEMP_PATH(cursor.getString(7));
            info.setTEMPCOLOR(cursor.getString(8));
            info.setOVERLAY_NAME(cursor.getString(9));
            info.setOVERLAY_OPACITY(cursor.getInt(10));
            info.setOVERLAY_BLUR(cursor.getInt(11));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    public ArrayList<TextInfo> getTextList(int templateId) {
        ArrayList<TextInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TEXT_INFO, new String[]{"DATA"}, "TEMPLATE_ID = ?",
                new String[]{String.valueOf(templateId)}, null, null, "TEXT_ID");
        while (cursor.moveToNext()) {
            // Each row becomes a new TextInfo built from JSON; fields excluded when writing stay
            // unset.
            list.add(gson.fromJson(cursor.getString(0), TextInfo.class));
        }
        cursor.close();
        return list;
    }

    public ArrayList<ElementInfo> getComponentList(int templateId, String type) {
        ArrayList<ElementInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(COMPONENT_INFO, new String[]{"DATA"}, "TEMPLATE_ID = ? AND TYPE = ?",
                new String[]{String.valueOf(templateId), type}, null, null, "COMP_ID");
        while (cursor.moveToNext()) {
            list.add(gson.fromJson(cursor.getString(0), ElementInfo.class));
        }
        cursor.close();
        return list;
    }

    /**
     * The thumbnail path of a design, null when there is no such design.
     */
    public String getTemplateImage(int templateId) {
        String path = null;
        Cursor cursor = getReadableDatabase().query(TEMPLATES, new String[]{"THUMB_URI"}, "TEMPLATE_ID = ?",
                new String[]{String.valueOf(templateId)}, null, null, null);
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }

    /**
     * Deletes a design with its texts and stickers; true when the design row existed.
     */
    public boolean deleteTemplate(int templateId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(templateId)};
        // Children are removed first. The return value reflects only the TEMPLATES delete, so
        // child rows left over for a missing design are still removed, yet the call returns false.
        db.delete(TEXT_INFO, "TEMPLATE_ID = ?", args);
        db.delete(COMPONENT_INFO, "TEMPLATE_ID = ?", args);
        return db.delete(TEMPLATES, "TEMPLATE_ID = ?", args) > 0;
    }
}
