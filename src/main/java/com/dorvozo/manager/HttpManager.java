/*
 * Holds one shared OkHttpClient, built lazily by getInstance, that both this class and
 * HttpRetrofitService send through. JSON POSTs can run blocking (postSync) or queued (postAsync).
 * Queued replies with codes 400 to 599, I/O errors or unreadable bodies go to onFailure; others
 * are parsed by fastjson into HttpBasePostResponse and delivered through onResponse, both posted
 * to the UI thread. Every request carries a string tag, which cancel and isTagRunning match
 * against the dispatcher's calls.
 */
package com.dorvozo.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dorvozo.util.StringUtil;

import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager
{
    private static final String TAG = HttpManager.class.getSimpleName();

    private static final byte DEFAULT_CONNECT_TIMEOUT = 10;
    private static final int DEFAULT_WRITE_TIMEOUT = 10;
    /**
     * Reads may wait up to 600 seconds (ten minutes), while connect and write give up after 10
     * seconds; these limits also apply to every Retrofit call, which uses this client.
     */
    private static final int DEFAULT_READ_TIMEOUT = 600;

    /**需要客户端重新登录的返回结果码*/
    public static final int RESPONSE_CODE_NEED_LOGIN = 999;

    /**默认的网络请求Tag*/
    private static final String DEFAULT_HTTP_TAG = "defaultHttpTag";

    /**网络请求的Tag，用来取消快速登陆这个请求*/
    public static final String FAST_LOGIN_TAG = "fastLoginTag";

    /**okhttp客户端，用于发送网络请求*/
    private OkHttpClient mOkHttpClient;
    /**Handler，将callback切换到主线程*/
    private Handler mHandler;
    /**网络工具单例*/
    private static volatile HttpManager mHttpManager;

    private HttpManager()
    {
        // Bound to the main looper, so anything posted here runs on the UI thread, whichever
        // OkHttp worker thread posts it.
        mHandler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT,  TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();

    }

    /**
     * 获取网络工具单例
     */
    public static HttpManager getInstance()
    {
        if (mHttpManager == null)
        {
            synchronized (HttpManager.class)
            {
                if (mHttpManager == null)
                {
                    // Double-checked locking: the volatile field makes a fully built instance
                    // visible to other threads, and the second null check stops two threads that
                    // both passed the first check from creating two clients.
                    mHttpManager = new HttpManager();
                }
            }
        }
        return mHttpManager;
    }

    /**JSON MediaType*/
    public final static MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**文件流MediaType*/
    public final static MediaType TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**默认的Mime Type*/
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * 猜测url的Mime Type
     * @param url
     * @return
     */
    public static String guessMimeType(String url)
    {
        // The lookup goes by the file-name extension in the string; an unknown or missing
        // extension returns null, which becomes application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(url);
        if (contentTypeFor == null)
        {
            contentTypeFor = DEFAULT_MIME_TYPE;
        }
        return contentTypeFor;
    }

    public OkHttpClient getmOkHttpClient()
    {
        return mOkHttpClient;
    }

    /**
     * http异步请求，返回实体为实体类
     * @param url
     * @param json
     * @param callback
     */
    public void postAsync(String url, String json, StringHttpResultCallback callback)
    {
        postAsync(url, json, DEFAULT_HTTP_TAG, callback);
    }

    /**
     * 同步请求返回数据
     * @param url
     * @param json
     * @return
     */
    public Response postSync(String url, String json)
    {
        return postSync(url, json, DEFAULT_HTTP_TAG);
    }

    /**
    * 同步请求返回数据
    * @param url
    * @param json
    * @param tag
    * @return
    */
    public Response postSync(String url, String json, String tag)
    {
        RequestBody body = RequestBody.create(TYPE_JSON, json);
        Request request = new Request.Builder().
                url(url).post(body).tag(tag).build();
        Response response = null;
        try
        {
            // execute blocks the calling thread until the reply arrives or a timeout hits; on
            // IOException the error is only printed and null is returned, so callers must check
            // for null.
            response = mOkHttpClient.newCall(request).execute();

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return response;
    }

    /**
     *http异步请求，返回实体为实体类并指定HttpTag
     */
    public void postAsync(String url, String json, String httpTag, StringHttpResultCallback callback)
    {
        RequestBody body = RequestBody.create(TYPE_JSON, json);
        Request request = new Request.Builder().url(url).post(body)
                .tag(StringUtil.isEmpty(httpTag)? DEFAULT_HTTP_TAG: httpTag).build();
        executeForJsonAsync(request, callback);
    }

    private void executeForJsonAsync(final Request request, final StringHttpResultCallback callback)
    {
        // enqueue returns at once; onFailure and onResponse below run on an OkHttp dispatcher
        // thread, not on the caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResultCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Client and server error codes (400 to 599) become failures whose exception
                // message is the response body text; for example, a 404 never reaches the JSON
                // parser, while any other code goes on to parsing.
                if (response.code() >= 400 && response.code() <= 599)
                {
                    try
                    {
                        sendFailResultCallback(response.request(), new RuntimeException(response.body().string()), callback);
                    } catch (IOException e)
                    {
                        sendFailResultCallback(response.request(), new RuntimeException("服务器返回结果码在（400-599）之间,但读取具体信息出错"), callback);

                    }
                    return;
                }

                try
                {
                    String str = response.body().string();
                    // sendSuccessResultCallback parses on this thread, so a malformed body throws
                    // fastjson's JSONException here and is reported as a failure instead of
                    // escaping the callback.
                    sendSuccessResultCallback(str, callback);
                } catch (IOException | JSONException e)
                {
                    sendFailResultCallback(response.request(), new RuntimeException("读取具体信息出错"), callback);
                }
            }
        });
    }

    private void sendFailResultCallback(final Request request, final Exception e, final StringHttpResultCallback callback)
    {
        // With no callback the result is dropped; the success path also skips parsing in that
        // case.
        if (callback == null) return;
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onFailure(request, e);
            }
        });
    }

    private void sendSuccessResultCallback(final String object, final StringHttpResultCallback callback)
    {
        if (callback == null) return;
        // Parsing happens before the post, so only a finished object crosses to the UI thread;
        // top-level keys such as sid, token, huidrKey, seq and retValue fill the matching fields.
        final HttpBasePostResponse httpBaseResponse = JSON.toJavaObject(JSON.parseObject(object), HttpBasePostResponse.class);
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onResponse(httpBaseResponse);
            }
        });
    }

    /**
     * 取消指定TAG的网络请求
     */
    public void cancel(String tag)
    {
        tag = tag == null ? DEFAULT_HTTP_TAG : tag;
        // Both lists are read under the same lock as isTagRunning; queued calls are cancelled
        // before they start, and running ones are aborted, which for async calls ends in
        // onFailure.
        synchronized (mOkHttpClient.dispatcher().getClass())
        {
            for (Call call : mOkHttpClient.dispatcher().queuedCalls())
            {
                if (tag.equals(call.request().tag()))
                {
                    call.cancel();
                }
            }

            for (Call call : mOkHttpClient.dispatcher().runningCalls())
            {
                if (tag.equals(call.request().tag()))
                {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 判断指定TAG的网络请求是否正在执行
     * @param tag
     * @return
     */
    public boolean isTagRunning(String tag)
    {
        // Queued calls count too, so this returns true for any unfinished call with the tag; tag
        // must be non-null here because equals is called on it, and only cancel maps null to
        // DEFAULT_HTTP_TAG.
        synchronized (mOkHttpClient.dispatcher().getClass())
        {
            for (Call call : mOkHttpClient.dispatcher().queuedCalls())
            {
                if (tag.equals(call.request().tag()))
                {
                    return true;
                }
            }

            for (Call call : mOkHttpClient.dispatcher().runningCalls())
            {
                if (tag.equals(call.request().tag()))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
