var RE={};RE.editor=document.getElementById("editor");
