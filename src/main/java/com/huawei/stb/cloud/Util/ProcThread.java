package com.huawei.stb.cloud.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Drains a process's standard output and error streams into the log until setOver(true) is called.
 */
public class ProcThread extends Thread
{
    private static final String TAG = "ProcThread";
    
    private Process proc;
    
    private boolean isOver;
    
    
    public boolean isOver()
    {
        return isOver;
    }

    public void setOver(boolean isOver)
    {
        this.isOver = isOver;
    }

    /**
     * A null process makes run() return at once without reading anything.
     */
    public ProcThread(Process p)
    {
        proc = p;
        isOver = false;
    }
    
    @Override
    public void run() 
    {  
        BufferedReader br = null, esr = null;  
        String line = null;  
        
        try
        {
            if(proc != null)
            {
                br = new BufferedReader(new InputStreamReader(proc.getInputStream()));  
                esr = new BufferedReader (new InputStreamReader(proc.getErrorStream()));  
                // Each inner loop blocks until its stream reaches end of stream. Error output is
                // therefore read only after standard output has closed.
                while (proc != null && !isOver) 
                {  
                    while ((line = br.readLine()) != null) 
                    {
                        if (line != null)
                        {
                            android.util.Log.d(TAG, "----input ==" + line);
                        }
                    }  
                    
                    while ((line = esr.readLine()) != null) 
                    {
                        if (line != null)
                        {
                            android.util.Log.d(TAG, "----Error ==" + line);
                        }
                    }
                }  
                
                esr.close();
                br.close();
            }
        } 
         catch (Exception e) 
         {  
            // Any read failure ends the thread; the exception is only printed.
            e.printStackTrace();
         }
    }  

}
