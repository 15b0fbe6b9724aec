/*
 * Converts doodle actions to and from the wire string through a native-handle engine, and passes
 * each received action to a bound interactor. For outgoing actions, it flattens the action into a
 * JSON parameter object plus a list of x/y positions, loads them into a freshly created engine
 * action, prints that action to a string and deletes the handle. For incoming strings, the engine
 * parses the string, and the parameter JSON and path are read back into a builder whose result
 * goes to the interactor. The callback and engine come from the constructor, while the interactor
 * is held weakly and may be absent.
 */
package com.galratec.module_call.ui.doodle;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * desc: 涂鸦协议接口
 */
public class JCDoodleImpl extends JCDoodle {

    /**
     * Receives locally generated actions and is cleared to null by destroy, so
     * generateDoodleAction needs destroy not to have run yet.
     */
    private JCDoodleCallback mDoodleCallback;
    /**
     * Held weakly so the interactor is not kept alive by this object; getDoodleInteractor yields
     * null when none was bound or it has been collected.
     */
    private WeakReference<JCDoodleInteractor> mDoodleInteractorRef;     //interactor
    /**
     * Source of native action handles; both conversion methods delete the handle they obtain
     * before returning a result.
     */
    private DoodleEngine mDoodleEngine;


    JCDoodleImpl(JCDoodleCallback doodleCallback, DoodleEngine doodleEngine) {
        this.mDoodleCallback = doodleCallback;
        this.mDoodleEngine = doodleEngine;
    }

    @Override
    public void destroy() {
        // Only the callback is released; the engine and the interactor reference stay set.
        mDoodleCallback = null;
    }

    @Override
    public void bindDoodleInteractor(JCDoodleInteractor doodleInteractor) {
        // Replaces any earlier binding; binding null leaves a reference whose get returns null.
        mDoodleInteractorRef = new WeakReference<>(doodleInteractor);
    }

    @Override
    public boolean hasDoodle() {
        return false;
    }

    @Override
    public void generateDoodleAction(JCDoodleAction doodleAction) {
        mDoodleCallback.onDoodleActionGenerated(doodleAction);
    }

    @Override
    public String stringFromDoodleAction(JCDoodleAction doodleAction) {
        // A null action yields null without touching the engine.
        if (doodleAction == null) {
            return null;
        }

        int actionType = doodleAction.getActionType();
        // 15: 未设置类型的默认动作
        if (actionType == 15) {
            // Type 15 is what doodleActionFromString builds on failure, so an action still of that
            // type is rejected rather than serialized.
            throw new RuntimeException("please set actionType and other parameters first!");
        }

        JSONObject jsonObjectParams = new JSONObject();
        try {
            // The engine stores the type, the optional user, the page id, the brush and the
            // optional content together as one JSON string.
            jsonObjectParams.put("MtcDoodleActionTypeKey", actionType);
            // Empty user ids are left out rather than sent as empty strings; the parser then keeps
            // the builder's default user id.
            if (!TextUtils.isEmpty(doodleAction.getUserId())) {
                jsonObjectParams.put("MtcDoodleUserUriKey", doodleAction.getUserId());
            }
            jsonObjectParams.put("MtcDoodlePageIdKey", doodleAction.getPageId());

            JSONObject jsonObjectBrush = new JSONObject();
            // A zero color and a non-positive width are left out; the parser then reads color 0
            // and keeps the builder's default width.
            if (doodleAction.getPaintColor() != 0) {
                jsonObjectBrush.put("MtcDoodleColorKey", doodleAction.getPaintColor());
            }
            if (doodleAction.getPaintStrokeWidth() > 0) {
                jsonObjectBrush.put("MtcDoodleWidthKey", doodleAction.getPaintStrokeWidth());
            }
            // The brush object is always put, even when empty, because the parser reads it with
            // getJSONObject, which requires the key.
            jsonObjectParams.put("MtcDoodleBrushKey", jsonObjectBrush);

            JSONObject jsonObjectContent = new JSONObject();
            // 22: 贴图
            if (actionType == 22) {
                jsonObjectContent.put("emoji_unicode", doodleAction.getStickerUnicode());
                jsonObjectContent.put("name", doodleAction.getStickerName());
                jsonObjectContent.put("x", doodleAction.getStickerX());
                jsonObjectContent.put("y", doodleAction.getStickerY());
                jsonObjectContent.put("width", doodleAction.getStickerWidth());
                jsonObjectContent.put("height", doodleAction.getStickerHeight());
                jsonObjectContent.put("rotate", doodleAction.getStickerRotate());
                // Sticker fields go in as a nested JSON object serialized to a string, which
                // doodleActionFromString tokenizes again; any other type sends its user-defined
                // text only when it is non-empty.
                jsonObjectParams.put("MtcDoodleContentKey", jsonObjectContent.toString());
            } else if (!TextUtils.isEmpty(doodleAction.getUserDefine())) {
                jsonObjectParams.put("MtcDoodleContentKey", doodleAction.getUserDefine());
            }
        } catch (JSONException e) {
            // A JSON error is only printed, and the engine still receives whatever keys were put
            // before the error.
            e.printStackTrace();
        }

        // Nothing between createAction and deleteAction below returns early, so the handle is
        // freed on the normal path.
        long ptr = mDoodleEngine.createAction();
        mDoodleEngine.setActionParms(ptr, jsonObjectParams.toString());
        //将timeinterval,x,y传给c层
        List<List<String>> pointList = doodleAction.getIntervalPointList();
        if (pointList != null && !pointList.isEmpty()) {
            // Each point is a string triple, and only the entries at indexes 1 and 2 are parsed as
            // floats and passed; e.g. ["40","1.5","2"] adds the position (1.5, 2.0).
            for (List<String> point : pointList) {
                mDoodleEngine.addActionPosition(ptr, Float.valueOf(point.get(1)), Float.valueOf(point.get(2)));
            }
        }

        // The printed string is the returned wire form, and it must be read before the handle is
        // deleted.
        String strActionMsg = mDoodleEngine.printAction(ptr);
        Log.d("Doodle", "stringFromDoodleAction: " + strActionMsg + " parms:" + jsonObjectParams.toString());

        mDoodleEngine.deleteAction(ptr);
        return strActionMsg;
    }

    @Override
    public JCDoodleAction doodleActionFromString(String doodleActionData) {
        JCDoodleAction doodleAction;
        long ptr = 0;
        boolean parsed = false;
        // Empty or null input, and any JSONException below, fall through to the type-15 action at
        // the end.
        if (!TextUtils.isEmpty(doodleActionData)) {
            try {
                ptr = mDoodleEngine.parseAction(doodleActionData);
                // Set only after parseAction returns, so the finally block deletes a handle only
                // when one was obtained.
                parsed = true;
                String actionInfo = mDoodleEngine.getActionParms(ptr);
                // The cast assumes the engine's parameters form a JSON object, and getInt throws
                // JSONException if the type or the page id is missing.
                JSONObject jsonObjectParams = (JSONObject) new JSONTokener(actionInfo).nextValue();
                Log.d("Doodle", "stringFromDoodleAction: " + doodleActionData + " actionInfo:" + actionInfo);
                int actionType = jsonObjectParams.getInt("MtcDoodleActionTypeKey");
                JCDoodleAction.Builder builder = new JCDoodleAction.Builder(actionType);

                int pageId = jsonObjectParams.getInt("MtcDoodlePageIdKey");
                builder.pageId(pageId);

                // Fields written conditionally by stringFromDoodleAction are read only when
                // present, otherwise the builder's defaults are kept.
                if (jsonObjectParams.has("MtcDoodleUserUriKey")) {
                    String userId = jsonObjectParams.getString("MtcDoodleUserUriKey");
                    builder.userId(userId);
                }

                // Mirrors the writer: the brush object must exist, the width is optional, and an
                // absent color reads as 0.
                JSONObject jsonBrush = jsonObjectParams.getJSONObject("MtcDoodleBrushKey");
                if (jsonBrush.has("MtcDoodleWidthKey")) {
                    float width = (float) jsonBrush.getDouble("MtcDoodleWidthKey");
                    builder.paintStrokeWidth(width);
                }

                int color = jsonBrush.optInt("MtcDoodleColorKey", 0);
                builder.paintColor(color);

                switch (actionType) {
                    // 20, 21: 画笔轨迹, 每个点为 [timeInterval, x, y]
                    case 20:
                    case 21:
                        // The path comes from the engine rather than from the parameter JSON; each
                        // inner array's three entries are read as strings and added in order.
                        String path = mDoodleEngine.getActionPath(ptr);
                        JSONArray jsonObjectArray = new JSONArray(path);
                        for (int i = 0; i < jsonObjectArray.length(); i++) {
                            JSONArray jsonArray = (JSONArray) jsonObjectArray.get(i);
                            String timeInterval = jsonArray.getString(0);
                            String valueX = jsonArray.getString(1);
                            String valueY = jsonArray.getString(2);
                            builder.addActionPoint(timeInterval, valueX, valueY);
                        }
                        break;
                    // 22: 贴图
                    case 22:
                        // An absent or empty content string leaves every sticker field at the
                        // builder's default.
                        String content = jsonObjectParams.optString("MtcDoodleContentKey");
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jsonObjectContent = (JSONObject) new JSONTokener(content).nextValue();
                            builder.stickerUnicode(jsonObjectContent.optString("emoji_unicode"));
                            builder.stickerName(jsonObjectContent.optString("name"));
                            builder.stickerX(Float.valueOf(jsonObjectContent.optString("x")));
                            builder.stickerY(Float.valueOf(jsonObjectContent.optString("y")));
                            builder.stickerWidth(Float.valueOf(jsonObjectContent.optString("width")));
                            builder.stickerHeight(Float.valueOf(jsonObjectContent.optString("height")));
                            builder.stickerRotate(jsonObjectContent.optInt("rotate"));
                        }
                        break;
                    default:
                        // Any other type keeps its content as raw user-defined text, which is the
                        // empty string when the key is absent.
                        String content2 = jsonObjectParams.optString("MtcDoodleContentKey");
                        builder.userDefine(content2);
                        break;
                }

                doodleAction = builder.build();

                // The interactor is notified synchronously before the action is returned, and is
                // skipped when it is unbound or collected.
                JCDoodleInteractor interactor = getDoodleInteractor();
                if (interactor != null) {
                    interactor.onDoodleReceived(doodleAction);
                }
                return doodleAction;
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (parsed) {
                    // Runs on both the successful return and the JSON failure path, so the parsed
                    // handle is freed before the fallback action is built.
                    mDoodleEngine.deleteAction(ptr);
                }
            }
        }
        // Type 15 marks an unset or unparsable action, which stringFromDoodleAction refuses to
        // serialize.
        doodleAction = new JCDoodleAction.Builder(15).build();
        return doodleAction;
    }

    private JCDoodleInteractor getDoodleInteractor() {
        return mDoodleInteractorRef != null ? mDoodleInteractorRef.get() : null;
    }

}
