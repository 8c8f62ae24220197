/*
 * Turns org.json objects into Java objects by reflection, in two styles. decode reads every
 * instance field by name and hands the values to a matching public constructor, swallowing
 * failures and returning null. decodeObject and decodeObjectWithDefaultValue instead create the
 * object with its no-argument constructor and call a setter for each JsonKey field, letting
 * exceptions escape. The second reads the text null as an empty or null value and uses lenient opt
 * readers in lists. Each method recurses into itself for nested objects and for list elements of
 * other classes.
 */
package com.taldarel.util;

import com.taldarel.annotation.JsonKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil
{
	/**
	 * Builds an object by passing every declared instance field value, in declaration order, to
	 * the public constructor whose parameter types are those fields' types in that order; returns
	 * null on any failure, also when no constructor matches.
	 */
	public static Object decode(Class<?> clz, JSONObject jso)
	{
		// Stays null unless the constructor call at the end succeeds.
		Object obj = null;
		try
		{
			List<Field> own = new ArrayList<Field>();
			for (Field field : clz.getDeclaredFields())
			{
				// Static fields, such as serialVersionUID, and compiler-made ones take no argument.
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic())
					own.add(field);
			}
			Field[] fields = own.toArray(new Field[own.size()]);
			// Holds each field's declared class, so getConstructor needs exact matches: an int
			// field asks for int, not Integer.
			Class<?>[] types = new Class<?>[fields.length];

			// The slot order follows getDeclaredFields, which the JVM does not guarantee to match
			// the constructor's parameter order; the constructor chosen below must take the same
			// types in the same order.
			Object[] contents = new Object[fields.length];

			// Only List and String[] fields tolerate an absent key; every other branch reads with
			// a throwing getter, so one missing key makes decode return null. A nested object that
			// fails inside its own recursive decode becomes a null argument instead.
			for (int i = 0; i < fields.length; i++)
			{
				types[i] = fields[i].getType();

				// Only a field declared exactly as List matches; an ArrayList field falls through
				// to the nested-object branch.
				if (fields[i].getType().equals(List.class))
				{
					if (jso.has(fields[i].getName()))
					{
						// getJSONArray throws when the value is not an array, which ends the whole
						// decode with null.
						JSONArray jsa = jso.getJSONArray(fields[i].getName());
						Type type = fields[i].getGenericType();
						if (type instanceof ParameterizedType)
						{
							ParameterizedType pt = (ParameterizedType) type;
							// A type argument that is not a plain class, such as a wildcard or
							// List<List<X>>, fails this cast and ends decode with null.
							Class<?> genericClazz = (Class<?>) pt.getActualTypeArguments()[0];
							List<Object> con = new ArrayList<Object>();
							// An element of another class that fails its own decode is added as
							// null rather than failing the list.
							for (int j = 0; j < jsa.length(); j++)
							{
								// Long and Double elements are read as such; other scalar types
								// are stored as JSON returns them.
								if (genericClazz.equals(Integer.class) 
										|| genericClazz.equals(String.class) 
										|| genericClazz.equals(Long.class)
										|| genericClazz.equals(Double.class)
										|| genericClazz.equals(Float.class)
										|| genericClazz.equals(Character.class)
										|| genericClazz.equals(Object.class))
									con.add(genericClazz.equals(Long.class) ? (Object) jsa.getLong(j)
											: genericClazz.equals(Double.class) ? (Object) jsa.getDouble(j) : jsa.get(j));
								else
									con.add(decode(genericClazz, jsa.getJSONObject(j)));
							}
							// An empty JSON array gives an empty list, not null.
							contents[i] = con;
						}
						else
						{
							// A raw List field, declared without a type argument, gets null even
							// when the key holds an array.
							contents[i] = null;
						}
					}
					else
					{
						contents[i] = null;
					}
				}
				else if (fields[i].getType().equals(String[].class))
				{
					if (jso.has(fields[i].getName()))
					{
						// A present value that is not an array makes optJSONArray return null, so
						// the length call throws and decode returns null.
						JSONArray jsa = jso.optJSONArray(fields[i].getName());
						int size = jsa.length();
						String[] arrayStr = new String[size];
						for (int j = 0; j < size; j++)
						{
							// optString turns each element into text, e.g. [1, true] becomes {"1",
							// "true"}.
							arrayStr[j] = jsa.optString(j);
						}
						contents[i] = arrayStr;
					}
					else
					{
						contents[i] = null;
					}
				}
				else if (fields[i].getType().equals(Long.class))
					contents[i] = jso.getLong(fields[i].getName());
				else if (fields[i].getType().equals(Double.class))
					contents[i] = jso.getDouble(fields[i].getName());
				else if (fields[i].getType().equals(Integer.class)
						|| fields[i].getType().equals(String.class) 
						|| fields[i].getType().equals(Float.class)
						|| fields[i].getType().equals(Character.class)
						|| fields[i].getType().equals(Object.class))
					contents[i] = jso.get(fields[i].getName());
				else
					contents[i] = decode(fields[i].getType(), jso.getJSONObject(fields[i].getName()));

			}

			// With fields String name then Long id, this looks up the public constructor (String,
			// Long) and calls it with the values read for those keys.
			obj = clz.getConstructor(types).newInstance(contents);

		}
		catch (Exception e)
		{
			// Printed only; nothing is rethrown.
			e.printStackTrace();
		}

		return obj;
	}
	
	/** 解析对象:默认解析基础数据类型 */
	public static Object decodeObject(Class<?> clz, JSONObject jso) throws Exception {
		
		Object obj = null;
		
		// Needs an accessible no-argument constructor; unlike decode, this method lets every
		// exception reach its caller.
		obj = clz.newInstance();
		

		// getDeclaredFields skips inherited fields, so decoding a subclass of BaseEntity never
		// fills the errorMsg or data it inherits.
		Field[] fields = clz.getDeclaredFields();
		
		// Setters are searched among the class's own methods only, so an inherited setter is not
		// found either.
		Method[] methods = clz.getDeclaredMethods();
		
		for (Field field : fields) {
			
			if (field.isAnnotationPresent(JsonKey.class)) {
				
				String fieldName = field.getName();
				
				Method method = null;

				for (int i = 0; i < methods.length; i++) 
				{
					
					String mn = methods[i].getName();
					// Names are compared ignoring case and parameters are not checked, so for
					// field userId the first of setUserId or setuserid in getDeclaredMethods order
					// wins.
					if (mn.equalsIgnoreCase("set" + fieldName)) {
						method = methods[i];
						break;
					}
				}

				// A JsonKey field with no matching setter is skipped without error.
				if (method != null) 
				{

					// Lists get a fresh ArrayList; an absent key, a non-array value or a raw List
					// type leaves the setter uncalled.
					if (field.getType().equals(List.class)) 
					{
						if (jso.has(fieldName)) {
							JSONArray jsa = jso.optJSONArray(field.getName());
							if (jsa != null) {
								Type type = field.getGenericType();
								if (type instanceof ParameterizedType) {
									ParameterizedType pt = (ParameterizedType) type;
									Class<?> genericClazz = (Class<?>) pt
											.getActualTypeArguments()[0];
									List<Object> con = new ArrayList<Object>();
									for (int j = 0; j < jsa.length(); j++) {
										// Elements of other classes must be JSON objects:
										// getJSONObject throws for anything else, and the
										// exception leaves this method.
										if (genericClazz.equals(Integer.class)
												|| genericClazz
														.equals(String.class)
												|| genericClazz.equals(Long.class)
												|| genericClazz.equals(Double.class)
												|| genericClazz.equals(Float.class)
												|| genericClazz
														.equals(Character.class)
												|| genericClazz
														.equals(Object.class))
											con.add(genericClazz.equals(Long.class) ? (Object) jsa.getLong(j)
													: genericClazz.equals(Double.class) ? (Object) jsa.getDouble(j) : jsa.get(j));
										else {
											con.add(decodeObject(genericClazz,
													jsa.getJSONObject(j)));
										}
									}
									method.invoke(obj, con);
								}
							}
						}
						// Keeps List fields out of the scalar branches below.
						continue;
					}

					// An absent key leaves the field as the constructor set it.
					if (jso.has(fieldName))
					{
						Class<?> cc = field.getType();
						if (cc.equals(String.class)) 
						{
							// optString turns numbers and booleans into text, e.g. 5 becomes "5".
							method.invoke(obj, jso.optString(fieldName));
						}
						else if (cc.equals(Integer.class) || cc.equals(int.class)) 
						{
							// getInt also accepts numeric strings and truncates fractions, e.g.
							// "42" gives 42 and 3.9 gives 3; other values throw. One reading
							// serves int and Integer setters because invoke unboxes.
							method.invoke(obj, jso.getInt(fieldName));
						}
						else if (cc.equals(Long.class) || cc.equals(long.class)) 
						{
							method.invoke(obj, jso.getLong(fieldName));
						}
						else if (cc.equals(Double.class) || cc.equals(double.class)) 
						{
							method.invoke(obj, jso.getDouble(fieldName));
						}
						else if (cc.equals(Float.class) || cc.equals(float.class)) 
						{
							// Read as a double and narrowed, so 0.1 becomes the nearest float
							// value.
							method.invoke(obj, (float)jso.getDouble(fieldName));
						}
						else if (cc.equals(Boolean.class) || cc.equals(boolean.class))
						{
							// getBoolean throws JSONException when the value cannot be read as a
							// boolean.
							method.invoke(obj, jso.getBoolean(fieldName));
						}
						else if (cc.equals(String[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								String[] arrayStr = new String[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optString(j);
								}
								// Wrapping in Object[] makes invoke pass the array as the single
								// argument instead of spreading its elements as separate
								// arguments.
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Integer[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Integer[] arrayStr = new Integer[size];
								for (int j = 0; j < size; j++)
								{
									// optInt gives 0 for elements that are not numbers, e.g. [1,
									// "x"] becomes {1, 0}.
									arrayStr[j] = jsa.optInt(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Long[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Long[] arrayStr = new Long[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optLong(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Float[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Float[] arrayStr = new Float[size];
								for (int j = 0; j < size; j++)
								{
									// optDouble gives NaN for non-numeric elements, and the float
									// cast keeps it NaN.
									arrayStr[j] = (float) jsa.optDouble(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Double[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Double[] arrayStr = new Double[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optDouble(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(JSONArray[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								JSONArray[] arrayStr = new JSONArray[size];
								for (int j = 0; j < size; j++)
								{
									// Elements that are not arrays become null entries.
									arrayStr[j] = jsa.optJSONArray(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else 
						{
							// Any other type is treated as a nested object; a value that is not an
							// object, JSON null included, passes null to the setter.
							JSONObject child = jso.optJSONObject(fieldName);
							if ( child != null )
								method.invoke(obj, decodeObject(cc, jso.optJSONObject(fieldName)));
							else
								method.invoke(obj, new Object[]{ null });
						}

					}
				}
			}
		}
		
		return obj;
	}
	
	/** 解析对象:默认解析基础数据类型:默认值可以为"null" */
	public static Object decodeObjectWithDefaultValue(Class<?> clz, JSONObject jso) throws Exception {
		Object obj = null;
		// Same walk as decodeObject, with the same limits on inherited fields and setter lookup;
		// it differs in how null text and list elements are read.
		obj = clz.newInstance();
		

		Field[] fields = clz.getDeclaredFields();
		
		Method[] methods = clz.getDeclaredMethods();
		
		for (Field field : fields) {
			
			if (field.isAnnotationPresent(JsonKey.class)) {
				
				String fieldName = field.getName();
				
				Method method = null;

				for (int i = 0; i < methods.length; i++) 
				{
					
					String mn = methods[i].getName();
					if (mn.equalsIgnoreCase("set" + fieldName)) {
						method = methods[i];
						break;
					}
				}

				if (method != null) 
				{

					if (field.getType().equals(List.class)) 
					{
						if (jso.has(fieldName)) {
							JSONArray jsa = jso.optJSONArray(field.getName());
							if (jsa != null) {
								Type type = field.getGenericType();
								if (type instanceof ParameterizedType) {
									ParameterizedType pt = (ParameterizedType) type;
									Class<?> genericClazz = (Class<?>) pt
											.getActualTypeArguments()[0];
									List<Object> con = new ArrayList<Object>();
									for (int j = 0; j < jsa.length(); j++) {
										// Elements use the lenient opt readers, so a non-number
										// becomes 0 for Long or NaN for Double instead of
										// throwing.
										if (genericClazz.equals(Integer.class)
												|| genericClazz
														.equals(String.class)
												|| genericClazz.equals(Long.class)
												|| genericClazz.equals(Double.class)
												|| genericClazz.equals(Float.class)
												|| genericClazz
														.equals(Character.class)
												|| genericClazz
														.equals(Object.class))
											con.add(genericClazz.equals(Long.class) ? (Object) jsa.optLong(j)
													: genericClazz.equals(Double.class) ? (Object) jsa.optDouble(j) : jsa.opt(j));
										else {
											con.add(decodeObjectWithDefaultValue(genericClazz,
													jsa.optJSONObject(j)));
										}
									}
									method.invoke(obj, con);
								}
							}
						}
						continue;
					}

					if (jso.has(fieldName))
					{
						Class<?> cc = field.getType();
						if (cc.equals(String.class)) 
						{
							// optString reads JSON null as the text "null"; that text and a
							// literal "null" string both become "", e.g. {"name": null} sets "".
							String s = jso.optString(fieldName);
							method.invoke(obj, new Object[]{("null".equals(s)?"":s)});
						}
						else if (cc.equals(Integer.class) || cc.equals(int.class)) 
						{
							// The text check catches JSON null and the string "null" and passes
							// null to the setter; any other value still goes through getInt and
							// throws if it is not numeric.
							String s = jso.optString(fieldName);
							method.invoke(obj, "null".equals(s)? null : jso.getInt(fieldName));
						}
						else if (cc.equals(Long.class) || cc.equals(long.class)) 
						{
							String s = jso.optString(fieldName);
							method.invoke(obj,  "null".equals(s)? null : jso.getLong(fieldName));
						}
						else if (cc.equals(Double.class) || cc.equals(double.class)) 
						{
							String s = jso.optString(fieldName);
							method.invoke(obj,  "null".equals(s)? null : jso.getDouble(fieldName));
						}
						else if (cc.equals(Float.class) || cc.equals(float.class)) 
						{
							String s = jso.optString(fieldName);
							method.invoke(obj,  "null".equals(s)? null : (float)jso.getDouble(fieldName));
						}
						else if (cc.equals(Boolean.class) || cc.equals(boolean.class))
						{
							// optBoolean gives false for null or non-boolean values instead of
							// throwing.
							method.invoke(obj, jso.optBoolean(fieldName));
						}
						else if (cc.equals(String[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								String[] arrayStr = new String[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optString(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Integer[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Integer[] arrayStr = new Integer[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optInt(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Long[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Long[] arrayStr = new Long[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optLong(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Float[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Float[] arrayStr = new Float[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = (float) jsa.optDouble(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(Double[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								Double[] arrayStr = new Double[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optDouble(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else if (cc.equals(JSONArray[].class))
						{
							JSONArray jsa = jso.optJSONArray(fieldName);
							if ( jsa != null )
							{
								int size = jsa.length();
								JSONArray[] arrayStr = new JSONArray[size];
								for (int j = 0; j < size; j++)
								{
									arrayStr[j] = jsa.optJSONArray(j);
								}
								method.invoke(obj, new Object[]{arrayStr});
							}
						}
						else 
						{
							// Nested objects recurse into this lenient variant, not decodeObject.
							JSONObject child = jso.optJSONObject(fieldName);
							if ( child != null )
								method.invoke(obj, decodeObjectWithDefaultValue(cc, jso.optJSONObject(fieldName)));
							else
								method.invoke(obj, new Object[]{ null });
						}

					}
				}
			}
		}
		
		return obj;
	}
}
