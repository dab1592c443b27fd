package unnamed;

import android.content.Context;

public class ResourceIdLookup {
	
	public static int getResourceId(Context con, String classStr, String fieldName) {
		String pckName = con.getPackageName();
        
        Class<?> objClass;
        int resource = 0;
        try {
			objClass = Class.forName(pckName + ".R");
			
			Class<?>[] classes = objClass.getClasses();
			Class<?> desireClass = null;
			for(int i = 0; i < classes.length; i++) {
				String mClassName = classes[i].getName();
				String[] mStrings = mClassName.split("\\$");
				if(mStrings[1].equals(classStr)) {
					desireClass = classes[i];
					break;
				}
			}
			if(desireClass != null) {
				resource = desireClass.getField(fieldName).getInt(desireClass);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
        
        return resource;
    }
}
