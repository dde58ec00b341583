/*
 * The bridge between a light app's page and the app (ConferenceLAPPActivity), which runs this script on each page
 * once it has loaded. ESpaceJSBridge.call(action, option, callback) hands the action to the app's interface
 * LightAppInstance.actionAdapter(action, cId, option as JSON); the app answers a call through
 * ESpaceJSBridge.callback(cId, data[, status]), which goes to that call's callback, and tells the page of an event
 * through ESpaceJSBridge.handler(action, data), which goes to the callback of the page's last call of that action.
 * The app drops the line ends before it runs the script: every statement ends with a semicolon, no line comments.
 */
var ESpaceJSBridge = ESpaceJSBridge || (function () {
    var lastId = 0;
    var callbacks = {};
    var handlers = {};
    return {
        call: function (action, option, callback) {
            var cId = String(++lastId);
            if (typeof callback === 'function') {
                callbacks[cId] = callback;
                handlers[action] = callback;
            }
            LightAppInstance.actionAdapter(action, cId, JSON.stringify(option || {}));
            return cId;
        },
        callback: function (cId, data, status) {
            if (callbacks[cId]) {
                callbacks[cId](data, status);
            }
        },
        handler: function (action, data) {
            if (handlers[action]) {
                handlers[action](data);
            }
        }
    };
}());
