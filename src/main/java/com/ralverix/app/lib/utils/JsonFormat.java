/*
 * Pretty-prints a JSON string in one pass over its characters. It breaks lines after commas and
 * opening brackets and before closing brackets, indenting two spaces per nesting level. Quoted
 * strings are copied unchanged, with a backslash count deciding where each ends, so brackets and
 * commas inside them are not treated as structure. Any exception returns the input unchanged.
 */
package com.ralverix.app.lib.utils;

public class JsonFormat {
    private static final String empty = "  ";

    /**
     * 格式化json字符串
     * */
    public static String format(String jsonStr) {
        try {
            // On unbalanced input this can go negative; getEmpty then returns "" because its loop
            // does not run.
            int level = 0;
            //存放格式化的json字符串
            StringBuilder jsonForMatStr = new StringBuilder();
            char[] jsonChar = jsonStr.toCharArray();//将字符串转为字符数组

            // Inside a string, index is advanced by the inner loop, and the for loop's increment
            // then moves past the closing quote. Example: in "a\"b" the middle quote follows one
            // backslash, an odd count, so copying continues to the last quote.
            for(int index = 0; index < jsonChar.length; index++) {//遍历字符串
                //若为双引号
                if (jsonChar[index] == '"') {
                    //添加此字符
                    jsonForMatStr.append(jsonChar[index]);
                    //遍历双引号之间的字符串
                    while ((index + 1) < jsonChar.length) {
                        //若为未转义的双引号
                        if (jsonChar[++index] == '"' && isDoubleSerialBackslash(jsonChar,index - 1)) {
                            //添加此字符
                            jsonForMatStr.append(jsonChar[index]);
                            break;//结束双引号字符串遍历
                        }
                        //添加字符串中字符
                        jsonForMatStr.append(jsonChar[index]);
                    }
                } else if (jsonChar[index] == ',') {
                    //若为逗号，则添加逗号和换行符
                    jsonForMatStr.append(',');
                    // Example: {"a":1,"b":2} becomes "{", then "  \"a\":1,", then "  \"b\":2",
                    // then "}" on separate lines.
                    jsonForMatStr.append('\n');
                    //添加前置空符
                    jsonForMatStr.append(getEmpty(level));
                } else if(jsonChar[index] == '{' || jsonChar[index] == '[') {
                    //若为'{'或'['，首先自增层级
                    ++level;
                    //添加该字符
                    jsonForMatStr.append(jsonChar[index]);
                    //添加换行符
                    jsonForMatStr.append('\n');
                    //添加前置空符
                    jsonForMatStr.append(getEmpty(level));
                } else if (jsonChar[index] == '}' || jsonChar[index] == ']') {
                    //若为'}'或']'，首先自减层级
                    --level;
                    //添加换行符
                    jsonForMatStr.append('\n');
                    //添加前置空符
                    jsonForMatStr.append(getEmpty(level));
                    //添加该字符
                    jsonForMatStr.append(jsonChar[index]);
                } else {
                    //若为其他，直接添加字符
                    jsonForMatStr.append(jsonChar[index]);
                }
            }
            return jsonForMatStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A null input fails at toCharArray and comes back as null.
            return jsonStr;
        }
    }

    /**
     * 返回str字符串中，以index处为始的之前字符串为'\'数量是否为偶数
     * */
    private static boolean isDoubleSerialBackslash(char[] str, int index) {
        // Counts consecutive backslashes going back from index; an even count, including zero,
        // means the quote just after index is not escaped, e.g. two backslashes escape each other
        // and the quote closes the string.
        int j = 0;
        for (int i = index; i > -1; i--) {
            if (str[i] == '\\') {
                ++j;
            } else {
                break;
            }
        }
        return j % 2 == 0;
    }

    /**
     * 返回对应层级的空符
     * */
    private static String getEmpty(int level) {
        // Builds the indent for a level, e.g. level 3 gives six spaces.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < level; i++) {
            str.append(empty);
        }
        return str.toString();
    }
}
