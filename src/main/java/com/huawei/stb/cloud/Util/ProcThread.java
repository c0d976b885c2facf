/*
 * Consumes a started process's output: each standard-output line is logged on this thread and each
 * error line on a helper thread. The volatile isOver flag is read once, after the helper has
 * already started. If it is true by then, standard output is not read and the helper is not
 * joined. Both readers are closed in the finally block whatever happens.
 */
package com.huawei.stb.cloud.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Drains a process's standard output and error streams into the log until both end; setOver(true)
 * before that stops the reading from starting.
 */
public class ProcThread extends Thread
{
    private static final String TAG = "ProcThread";
    
    private Process proc;
    
    /**
     * Volatile so that a value set by another thread through setOver is seen when run checks it.
     */
    private volatile boolean isOver;
    
    
    public boolean isOver()
    {
        return isOver;
    }

    public void setOver(boolean isOver)
    {
        this.isOver = isOver;
    }

    public ProcThread(Process p)
    {
        proc = p;
        isOver = false;
    }
    
    @Override
    public void run() 
    {  
        // Declared outside the try so that the finally block can close whichever readers were
        // opened. With a null process nothing is opened and run ends at once.
        BufferedReader br = null, esr = null;  
        String line = null;  
        
        try
        {
            if(proc != null)
            {
                br = new BufferedReader(new InputStreamReader(proc.getInputStream()));  
                esr = new BufferedReader (new InputStreamReader(proc.getErrorStream()));  
                final BufferedReader errReader = esr;
                // Error output is drained at the same time because a process blocks when it writes
                // to a full pipe nobody reads. Reading one stream to its end before the other
                // could stall both sides.
                Thread errThread = new Thread()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            String errLine;
                            while ((errLine = errReader.readLine()) != null) 
                            {
                                android.util.Log.d(TAG, "----Error ==" + errLine);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                errThread.start();
                // Standard output is read here until end of stream, while error output is
                // read at the same time on a separate thread.
                if (!isOver) 
                {  
                    while ((line = br.readLine()) != null) 
                    {
                        if (line != null)
                        {
                            android.util.Log.d(TAG, "----input ==" + line);
                        }
                    }  
                    
                    // Waits until the error reader reaches end of stream, so the finally block
                    // does not close esr while the helper is still reading it.
                    errThread.join();
                }  
            }
        } 
         catch (Exception e) 
         {  
            e.printStackTrace();
         }
         finally
         {
            try
            {
                if (esr != null)
                {
                    esr.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
         }
    }  

}
