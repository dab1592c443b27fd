/*
 * Finds a resource id by reflection on the host app's generated R class, for code that does not
 * reference R directly. It returns 0 when the R class, the resource group or the field is missing.
 */
package unnamed;

import android.content.Context;

public class ResourceIdLookup {
	
	public static int getResourceId(Context con, String classStr, String fieldName) {
		String pckName = con.getPackageName();
        
        Class<?> rClass;
        int resource = 0;
        try {
			rClass = Class.forName(pckName + ".R");
			
			Class<?>[] classes = rClass.getClasses();
			Class<?> resourceClass = null;
			for(int i = 0; i < classes.length; i++) {
				String className = classes[i].getName();
				// Nested class names look like pkg.R$layout, so the part after the dollar sign is
				// the group name compared with classStr.
				String[] nameParts = className.split("\\$");
				if(nameParts[1].equals(classStr)) {
					resourceClass = classes[i];
					break;
				}
			}
			if(resourceClass != null) {
				// The field is static, so the object passed to getInt is ignored.
				resource = resourceClass.getField(fieldName).getInt(resourceClass);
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
