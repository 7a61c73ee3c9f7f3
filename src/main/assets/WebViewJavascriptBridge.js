(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var queue = [], callbacks = {}, handlers = {}, uid = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function post(message, callback) {
        if (callback) {
            var id = 'cb_' + (uid++) + '_' + new Date().getTime();
            callbacks[id] = callback;
            message.callbackId = id;
        }
        queue.push(message);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    window.WebViewJavascriptBridge = {
        send: function (data, callback) { post({data: data}, callback); },
        registerHandler: function (name, handler) { handlers[name] = handler; },
        callHandler: function (name, data, callback) { post({handlerName: name, data: data}, callback); },
        _fetchQueue: function () {
            var text = JSON.stringify(queue);
            queue = [];
            frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(text);
        },
        _handleMessageFromNative: function (message) {
            var m = typeof message === 'string' ? JSON.parse(message) : message;
            if (m.responseId) {
                var cb = callbacks[m.responseId];
                if (cb) {
                    delete callbacks[m.responseId];
                    cb(m.responseData);
                }
                return;
            }
            var handler = handlers[m.handlerName];
            if (handler) {
                handler(m.data, function (data) {
                    if (m.callbackId) {
                        post({responseId: m.callbackId, responseData: data});
                    }
                });
            }
        }
    };
    var e = document.createEvent('Events');
    e.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(e);
})();
