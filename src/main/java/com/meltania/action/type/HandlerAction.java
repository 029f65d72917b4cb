package com.meltania.action.type;

/**
 * An action whose result comes back on the caller's Handler (Alipay: what 1, obj the result
 * string). HandlerActionRunner runs it as the a.a.OrderInfo it is.
 */
public interface HandlerAction {
}
