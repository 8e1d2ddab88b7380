// Replacement for okhttputils 1.x (com.lzy.okhttputils), handing on to okhttp3: only the members this app calls.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Posts a form, or a multipart form when files are present. */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return this;
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> entry : params.fileParamsMap.entrySet()) {
                HttpParams.FileWrapper wrapper = entry.getValue();
                multipart.addFormDataPart(entry.getKey(), wrapper.fileName, RequestBody.create(wrapper.contentType, wrapper.file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).tag(tag).post(new ProgressRequestBody(body, callback)).build();
    }

    /** Counts the bytes written and reports them to the callback's upProgress. */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        ProgressRequestBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long totalSize = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long currentSize;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    currentSize += byteCount;
                    final long size = currentSize;
                    final long networkSpeed = size * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    // Progress is posted on every write, without the interval throttling
                    // okhttputils applies to upload progress, and the speed is an average since
                    // writing began.
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(size, totalSize, size * 1f / totalSize, networkSpeed);
                        }
                    });
                }
            });
            body.writeTo(countingSink);
            countingSink.flush();
        }
    }
}
