/*
 * Turns a raw OperationResult into a typed value or an error for an optional listener. onResult
 * checks the status first, then the parser's result code. Only when both are 0 does it parse the
 * value and pass it to onSuccess. Otherwise it builds an ErrorInfo carrying a distinct code and
 * routes it through onFailure.
 */
package app.ble.queue;

import app.ble.callback.ReplyListener;
import app.ble.callback.ResultListener;
import app.ble.common.ErrorFactory;
import app.ble.parser.ResultParser;
import app.ble.result.ErrorInfo;
import app.ble.result.OperationResult;

public class ResultHandler<T> implements ReplyListener
{
    public final ResultListener<T> listener;
    public final ResultParser<T> resultParser;
    public final String key;

    public ResultHandler(String characteristicKey, ResultListener<T> listener, ResultParser<T> parser)
    {
        if (parser == null)
        {
            // The parser is required because onResult calls it without a null check; the key and
            // listener may be null.
            throw new NullPointerException("IHandleResult is null.");
        }
        else
             {
            this.key = characteristicKey;
            this.listener = listener;
            this.resultParser = parser;
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo)
    {
        // Failures go to the listener's onError; with no listener, both outcomes are
        // dropped.
        if (this.listener != null)
        {
            this.listener.onError(errorInfo);
        }
    }

    @Override
    public void onResult(OperationResult operationResult)
    {
        // operationResult must be non-null, since its status is read without a check.
        if (operationResult.getStatus() == 0)
        {
            int code = this.resultParser.getResultCode(operationResult);
            if (code == 0)
            {
                // parse runs only after a zero result code, so parsers see only successful
                // results.
                T value = this.resultParser.parse(operationResult);
                if (this.listener != null)
                {
                    this.listener.onSuccess(value);
                }
            }
            else {
                // For example, a parser code of 3 yields error 12298 with the message "result =
                // 3".
                ErrorInfo errorInfo = ErrorFactory.create(12298, "result = " + code);
                this.onFailure(errorInfo);
            }
        }
        else
             {
                // For example, status 5 yields error 12296 with the message "status = 5", and the
                // parser is never consulted.
                ErrorInfo errorInfo = ErrorFactory.create(12296, "status = " + operationResult.getStatus());
                this.onFailure(errorInfo);
        }

    }
}
