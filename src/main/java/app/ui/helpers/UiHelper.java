/*
 * Stateless static helpers that each work alone: building strings for messages and diagnostics,
 * setting up views (inflating layouts, window backgrounds, Glide placeholder options), saving a
 * user as Gson JSON in SharedPreferences, and registering key/value entries on a BouncyCastle
 * provider. Several methods append to a caller-supplied StringBuilder and return its whole
 * contents, so earlier text in that builder carries through. The provider helpers hand back a
 * fresh builder so the caller can start the next key.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import com.google.android.material.textfield.TextInputEditText;
import com.talletix.shopmyarmobileapp.center_page.object.LoginUserObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.PrintStream;

import org.xmlpull.v1.XmlPullParser;

public class UiHelper {
    public static int getTextLength(TextInputEditText x) {
        // The count is in UTF-16 chars, so a character outside the Basic Multilingual Plane counts
        // as two.
        return x.getText().toString().length();
    }

    /**
     * The returned string is everything in sb, not just the position text, because sb keeps
     * whatever the caller had already put in it.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String separator) {
        sb.append(parser.getPositionDescription());
        sb.append(separator);
        return sb.toString();
    }    

    public static void setWindowBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * sb keeps the appended text, so repeated calls print a growing line: with sb "a" and s "b"
     * this prints "ab", and the next call with "c" prints "abc".
     */
    public static void printBuilderLine(StringBuilder sb, String s, PrintStream out) {
        sb.append(s);
        out.println(sb.toString());
    }

    /**
     * parent only supplies the Context. The new view is attached to root, which may differ from
     * parent, and only when attachToRoot is true.
     */
    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        Context context = parent.getContext();
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    public static void appendSubstring(String src, int start, int end, StringBuilder dest, String separator) {
        // end is exclusive: src "hello" with start 1 and end 3 appends "el". Indices out of range
        // throw StringIndexOutOfBoundsException.
        dest.append(src.substring(start, end));
        dest.append(separator);
    }

    public static String describeObjectClass(Object obj, StringBuilder sb) {
        // getName gives the binary name, so nested classes appear with a '$'.
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    public static String concatStringInt(String x, int y) {
        return x + y;
    }

    public static String describeRecyclerView(RecyclerView rv, StringBuilder sb) {
        sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext());
        return sb.toString();
    }

    /**
     * Takes x relative to the pivot cx, scales it, then shifts it: x=10, cx=4, scale=2, dx=1 gives
     * 6*2+1=13.
     */
    public static float scaleAndOffset(float x, float cx, float scale, float dx) {
        return (x - cx) * scale + dx;
    }

    public static int sumFourInts(int a, int b, int c, int d) {
        // An overflow wraps around silently with int arithmetic.
        return a + b + c + d;
    }

    public static void showLoginInfoToast(LoginUserObj u, Context context, int duration) {
        Toast.makeText(context, u.getInfo(), duration).show();
    }

    public static void saveUserJson(Gson jsonSerializer, UserObj userObj, SharedPreferences.Editor editor, String key) {
        editor.putString(key, jsonSerializer.toJson(userObj));
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Any other edits pending on this editor are committed with it.
        editor.apply();
    }

    public static String concatStringUri(String s, Uri uri) {
        return s + uri;
    }

    public static String concatFragment(String s, Fragment fragment, String suffix) {
        return s + fragment + suffix;
    }

    public static String concatTwoStrings(String x, String y) {
        return x + y;
    }

    public static String concatThreeStrings(String state, String input, String output) {
        return state + input + output;
    }

    public static RequestOptions applyVisibilityAndConfig(ImageView imageView, int visibility, int placeholderId, int errorId) {
        // The visibility change happens at once. The returned options still have to be passed to a
        // Glide request by the caller.
        imageView.setVisibility(visibility);
        RequestOptions config = new RequestOptions();
        config.placeholder(placeholderId);
        config.error(errorId);
        return config;

    }

    public static RequestOptions createPlaceholderOptions(int placeholderId, int errorId) {
        RequestOptions config = new RequestOptions();
        config.placeholder(placeholderId);
        config.error(errorId);
        return config;

    }

    public static StringBuilder startBuilderWithInts(String first, int firstNum, String middle, int secondNum, String last) {
        // For example ("w=", 3, ", h=", 4, "") gives "w=3, h=4", and the caller can keep
        // appending.
        return new StringBuilder().append(first).append(firstNum).append(middle).append(secondNum).append(last);
    }

    public static StringBuilder putStringSuffixedKeyAndStartNext(StringBuilder keyBuilder, String suffix, BouncyCastleProvider target, String value, String next) {
        // The full key is the builder's prefix plus suffix. keyBuilder is changed in place, and
        // the returned builder starts the next key's prefix.
        keyBuilder.append(suffix);
        target.put(keyBuilder.toString(), value);
        return new StringBuilder().append(next);
    }

    public static StringBuilder putObjectSuffixedKeyAndStartNext(StringBuilder keyBuilder, ASN1ObjectIdentifier suffix, BouncyCastleProvider target, String value, String next) {
        // The identifier is appended through its toString, which gives its dotted form.
        keyBuilder.append(suffix);
        target.put(keyBuilder.toString(), value);
        return new StringBuilder().append(next);
    }

    public static StringBuilder putTwoAndStartNew(BouncyCastleProvider target, String firstKey, String firstValue, String secondKey, String secondValue) {
        target.put(firstKey, firstValue);
        target.put(secondKey, secondValue);
        // The empty builder lets the caller begin the next key chain.
        return new StringBuilder();
    }
}
