package com.garvarel.gov.data.common.util;

import com.garvarel.gov.data.common.exception.BusiException;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Java javascript 引擎
 * 
 * "js" , "JavaScript" , "javascript", "ECMAScript", "ecmascript",
 * "nashorn"
 *
 * 
 */
public class JavaScriptEngine {

	private static Logger logger = LoggerFactory.getLogger(JavaScriptEngine.class);
	/**
	 * One engine is shared by all calls, so variables and functions that one script defines remain
	 * visible to later scripts; the calls take turns on it. This is null if no "js" engine is
	 * available on the runtime.
	 */
	private static ScriptEngine jsEngine = new ScriptEngineManager().getEngineByName("js");

	/**
	 * 执行表达式
	 * 
	 * @param script 表达式
	 * @return 表达式执行返回
	 */
	public static synchronized Object calcu(String script) {
		try {
			// The script text is run as given; its last expression is returned.
			return jsEngine.eval(script);
		} catch (ScriptException e) {
			logger.error("计算脚本出错={}", script, e);
			throw new BusiException("计算脚本出错", e);
		}
	}

	/**
	 * 执行函数脚本
	 * 
	 * @param script 脚本内容
	 * @param name   调用的脚本中函数名称
	 * @param args   参数
	 * @return 调用的脚本中函数执行返回
	 */
	public static synchronized Object calcu(String script, String name, Object... args) {
		Object result = null;
		try {
			// The script is evaluated before the call so that it defines the function named by
			// name in the shared engine.
			jsEngine.eval(script);
			Invocable inv = (Invocable) jsEngine;
			result = inv.invokeFunction(name, args);
		} catch (Exception e) {
			logger.error("执行函数出错", e);
			throw new BusiException("执行函数出错", e);
		}
		return result;
	}

	public static void main(String[] args) {

		boolean val = (boolean) calcu("1>0 || 1==0");
		System.out.println(val);

	}

}
