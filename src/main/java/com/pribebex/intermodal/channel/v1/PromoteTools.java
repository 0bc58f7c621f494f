/*
 * Reads a promote id from the /META-INF/mch.properties classpath resource, whose text is parsed as
 * a JSON object, and keeps "0" whenever the resource, the JSON or the key is missing.
 */
package com.pribebex.intermodal.channel.v1;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoteTools {

    private String promote_id = "0";

    public PromoteTools() {
        // All reading happens in the constructor, so each new instance reads the resource again.
        String result = getStr();
        if (!TextUtils.isEmpty(result)) {
            initJson(result);
        }
    }

    public String getPromoteId() {
        return promote_id;
    }

    private void initJson(String result) {
        String promoteId = "0";
        try {
            JSONObject json = new JSONObject(result);
            // For example, text {"promote_id":"123"} gives "123"; a parse error or absent key
            // keeps "0".
            promoteId = json.getString("promote_id");
        } catch (JSONException e) {
        }
        promote_id = promoteId;
    }

    private String getStr() {
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        String line = null;
        String result = "";
        try {
            is = getClass().getResourceAsStream("/META-INF/mch.properties");
            // A missing resource leaves is null, so building the reader throws, the catch swallows
            // it and the empty string is returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with newlines, since readLine strips them.
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

}
