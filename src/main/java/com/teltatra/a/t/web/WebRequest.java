/*
 * Describes an outgoing web request made of URL, timeout, body bytes, method and headers, which
 * WebClient.send carries out when the task executes. create fills a new instance through init,
 * which marks it dirty before setting the fields. When the task detaches without being deferred
 * and finished, it logs a warning and may restart itself before the base class detach runs.
 */
package com.teltatra.a.t.web;

import com.teltatra.collections.Logger;
import com.teltatra.core.tasks.BytesHolder;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.net.WebClient;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class WebRequest extends BytesHolder {
    public static WebRequest create(String URL, int timeout, byte[] data, String method, NameValuePair[] headers) {
        return new WebRequest().init(URL, timeout, data, method, headers);
    }

    public final WebRequest init(String URL, int timeout, byte[] data, String method, NameValuePair[] headers) {
        this.markDirty();
        this.URL = URL;
        this.timeout = timeout;
        this.data = data;
        this.method = method;
        this.headers = headers;

        return this;
    }

    public String URL;
    public int timeout;
    public NameValuePair[] headers;
    public byte[] data;
    public String method;
    /**
     * Counts restarts; the log prints the value before the increment, so the first failure is
     * reported as ATTEMPT 0.
     */
    public int attemptCount = 0;

    @Override
    public void execute() {
        WebClient.send(this);
    }

    @Override
    public void detachFromParent() {
        if(!this.isDeferredAndFinished()) {
            String error = StringUtils.concat("URL: ", this.URL);
            error = StringUtils.concat(error, " ATTEMPT ");
            error = StringUtils.concat(error, NumberFormat.formatInt(attemptCount));
            error = StringUtils.concat(error, "\n");

            // The request body is added to the warning only when present, decoded as UTF-8 text.
            if(data != null) {
                error = StringUtils.concat(error, StringUtils.concat(StringUtils.concat("RequestData: ", StringUtil.utf8ToString(data)), "\n"));
            }

            error = StringUtils.concat(error, StringUtils.concat("ErrorCode: ", NumberFormat.formatInt(this.errorCode)));
            error = StringUtils.concat(error, "\n");
            error = StringUtils.concat(error, StringUtils.concat("ErrorMessage: ", this.errorMessage));
            Logger.logWarn(error, "RFLib.Web");

            // The post-increment compares the old count, so counts 0, 1 and 2 restart; the request
            // runs at most four times, and the fourth failure (count 3) falls through to the
            // normal detach.
            if(attemptCount++ < 3) {
                this.start();
                return;
            }
        }

        super.detachFromParent();
    }
}
